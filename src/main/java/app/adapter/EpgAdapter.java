/*
 * Shows EPGChannel items as logo tiles and keeps one selected index, like ChannelAdapter but
 * without a favourite star or active marker. The click listener sets selectedIndex and
 * focusPending directly and notifies the rows. onBindViewHolder then redraws the selection and,
 * when focus is pending, moves focus to the selected tile.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.List;

import listeners.EpgListener;
import tv.vivo.player.models.EPGChannel;
import app.util.AppUtils;

/**
 * Channels as a grid of logo tiles; a focused tile grows (ItemFocusListener type 4) and a chosen
 * one stays selected (RowSelectClickListener kind 1).
 */
public final class EpgAdapter extends RecyclerView.Adapter {

  public final Context context;
  public final EpgListener listener;
  public List items;
  // -1 while no channel has been chosen
  public int selectedIndex = -1;
  /**
   * When true, the next bind of the selected tile requests focus and clears the flag.
   * RowSelectClickListener kind 1 sets it to false.
   */
  public boolean focusPending;

  public EpgAdapter(Context context, List channels, EpgListener listener) {
    this.context = context;
    this.items = channels;
    this.listener = listener;
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    return new EpgChannelViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg_channel, parent, false)
    );
  }

  @Override public final int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final EpgChannelViewHolder viewHolder = (EpgChannelViewHolder) holder;
    final EPGChannel channel = (EPGChannel) items.get(position);
    final View itemView = viewHolder.itemView;

    viewHolder.title.setText(channel.getName());
    if (AppUtils.isNotTvDevice(context)) {
      viewHolder.title.setSelected(true);
    }
    viewHolder.logo.setAttributes(channel.getStream_icon());

    // Kind 4 picks ItemFocusListener's tile branch. Click kind 1 picks RowSelectClickListener's
    // EpgAdapter branch, which casts this adapter and an EpgChannelViewHolder.
    itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, position, channel, 4));
    itemView.setOnClickListener(new RowSelectClickListener(this, channel, position, viewHolder, 1));
    itemView.setSelected(selectedIndex == position);

    if (selectedIndex == position && focusPending) {
      focusPending = false;
      itemView.requestFocus();
    }
  }
}
