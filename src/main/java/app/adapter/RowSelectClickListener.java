/*
 * Handles a click on a category or channel row, with one instance per bound row. Each branch marks
 * the clicked row at once and tells the owning adapter's listener with clicked true. It then
 * records the new index and notifies the old and new rows, so later binds show the change. The two
 * constructors store their arguments in target and holder in opposite roles, so kind must match
 * the constructor used.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;

/**
 * Click handler whose kind picks the adapter and casts: 0 category rows, 1 EpgAdapter rows, any
 * other value ChannelAdapter rows.
 */
public final class RowSelectClickListener implements View.OnClickListener {

  public final int kind;
  public final RecyclerView.Adapter owner;

  // View holder (kind 0) or channel
  public final Object target;

  public final int position;

  // Category (kind 0) or view holder
  public final Object holder;

  /**
   * For kind 0, the view holder goes into target and the category into holder.
   */
  public RowSelectClickListener(CategoryAdapter owner, CategoryViewHolder viewHolder, CategoryModel category, int position) {
    this.kind = 0;
    this.owner = owner;
    this.target = viewHolder;
    this.holder = category;
    this.position = position;
  }

  /**
   * kind must not be 0 here, since kind 0 would cast the channel to a view holder.
   */
  public RowSelectClickListener(RecyclerView.Adapter owner, EPGChannel channel, int position, RecyclerView.ViewHolder viewHolder, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.target = channel;
    this.position = position;
    this.holder = viewHolder;
  }

  @Override public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        CategoryAdapter catAdapter = (CategoryAdapter) this.owner;
        CategoryViewHolder viewHolder = (CategoryViewHolder) this.target;
        CategoryModel category = (CategoryModel) this.holder;

        // Visually select the row on click
        viewHolder.itemView.setSelected(true);
        viewHolder.nameText.setActivated(true);

        // Notify listener and save position
        catAdapter.listener.onSelected(category, position, true);
        // Passing false turns focusPending off, so the next bind of this row does not call
        // requestFocus.
        catAdapter.selectPosition(position, false);
        break;
      case 1:
        EpgAdapter epgAdapter = (EpgAdapter) this.owner;
        final EPGChannel channel = (EPGChannel) this.target;
        EpgChannelViewHolder viewHolder2 = (EpgChannelViewHolder) this.holder;

        // The listener hears about the channel before the index changes, so if it reads
        // selectedIndex it still sees the previous value.
        epgAdapter.listener.onChannelSelected(channel, this.position, true);
        // The tile is marked right away; the notify calls below redraw it again from
        // selectedIndex.
        viewHolder2.itemView.setSelected(true);

        // Same steps as CategoryAdapter.selectPosition: -1 means nothing was selected, so only the
        // new index is redrawn.
        int oldIndex = epgAdapter.selectedIndex;
        epgAdapter.selectedIndex = this.position;
        // Clearing the flag matches what selectPosition(position, false) does.
        epgAdapter.focusPending = false;

        if (oldIndex != -1) {
          epgAdapter.notifyItemChanged(oldIndex);
        }

        // Clicking the tile that is already selected notifies it twice, once above and once here.
        epgAdapter.notifyItemChanged(epgAdapter.selectedIndex);
        break;

      default:
        ChannelAdapter channelAdapter = (ChannelAdapter) this.owner;
        final EPGChannel channel2 = (EPGChannel) this.target;
        ChannelViewHolder viewHolder3 = (ChannelViewHolder) this.holder;

        // ChannelAdapter reaches this branch with kind 2; any kind other than 0 and 1 lands here.
        channelAdapter.listener.onChannelSelected(channel2, this.position, true);
        viewHolder3.itemView.setSelected(true);
        viewHolder3.activeIndicator.setActivated(true);
        // selectPosition clears focusPending and redraws both rows, including the active marker.
        channelAdapter.selectPosition(this.position, false);
        break;
    }
  }
}
