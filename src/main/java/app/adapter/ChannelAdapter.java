/*
 * Binds EPGChannel rows into a RecyclerView and tracks one selected channel by its position. Row
 * clicks and focus changes go to shared listener classes, which report to listener and call
 * selectPosition. selectPosition rebinds the old and new rows. onBindViewHolder then draws the
 * selection and, when asked, moves focus onto the selected row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.AbstractList;
import java.util.List;

import listeners.EpgListener;
import tv.vivo.player.models.EPGChannel;
import app.util.AppUtils;

/**
 * Channel list with one selected row (the channel last chosen), which shows the active marker.
 * Subclasses may swap the row layout through createChannelHolder.
 */
public class ChannelAdapter extends RecyclerView.Adapter {

  public final Context context;
  public final EpgListener listener;
  public List items;
  // -1 while no channel has been chosen
  public int selectedIndex = -1;
  // Request focus on the selected row at its next bind
  public boolean focusPending;

  /**
   * The list is kept by reference, so later changes to it show only after a notify call.
   */
  public ChannelAdapter(Context context, AbstractList channels, EpgListener listener) {
    this.context = context;
    this.items = channels;
    this.listener = listener;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    return createChannelHolder(parent);
  }

  /**
   * Subclasses override this to inflate another layout. That layout must contain the ids that
   * ChannelViewHolder looks up.
   */
  public ChannelViewHolder createChannelHolder(ViewGroup root) {
    return new ChannelViewHolder(
        LayoutInflater.from(root.getContext()).inflate(R.layout.item_channel, root, false)
    );
  }

  @Override public final int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
    final EPGChannel channel = (EPGChannel) items.get(position);
    final View itemView = viewHolder.itemView;

    viewHolder.title.setText(channel.getName());
    if (AppUtils.isNotTvDevice(context)) {
      viewHolder.title.setSelected(true);
    }
    viewHolder.logo.setAttributes(channel.getStream_icon());
    viewHolder.favIcon.setVisibility(channel.is_favorite() ? View.VISIBLE : View.GONE);

    // This is focus kind 5 and click kind 2. RowSelectClickListener sends any kind other than 0
    // and 1 to its ChannelAdapter branch.
    itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, position, channel, 5));
    itemView.setOnClickListener(new RowSelectClickListener(this, channel, position, viewHolder, 2));
    itemView.setSelected(selectedIndex == position);
    viewHolder.activeIndicator.setActivated(selectedIndex == position);

    // Focus is requested once per selectPosition call with true. The flag is cleared before the
    // request, so later rebinds of the row leave focus alone.
    if (selectedIndex == position && focusPending) {
      focusPending = false;
      itemView.requestFocus();
    }
  }

  /**
   * Same steps as CategoryAdapter.selectPosition: fromFocus true makes the next bind of the new row
   * request focus.
   */
  public final void selectPosition(int position, boolean fromFocus) {
    focusPending = fromFocus;
    int oldIndex = selectedIndex;
    selectedIndex = position;
    // With no earlier selection, only the new row is redrawn. Selecting the same row again
    // notifies that row twice.
    if (oldIndex != -1) {
      notifyItemChanged(oldIndex);
    }
    notifyItemChanged(selectedIndex);
  }
}
