/*
 * Channel list variant that keeps the base channel adapter's behaviour and swaps in the catch-up
 * channel row layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.AbstractList;

import listeners.EpgListener;

public final class CatchUpChannelAdapter extends ChannelAdapter {

  public CatchUpChannelAdapter(Context context, AbstractList channels, EpgListener listener) {
    super(context, channels, listener);
  }

  /**
   * itemViewType is ignored, so every row gets the holder built by createChannelHolder, whatever
   * type it reports.
   */
  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    return createChannelHolder(parent);
  }

  /**
   * attachToRoot is false because RecyclerView attaches the row itself.
   */
  @Override public final ChannelViewHolder createChannelHolder(ViewGroup root) {
    return new ChannelViewHolder(
        LayoutInflater.from(root.getContext()).inflate(R.layout.item_catch_up_channel, root, false)
    );
  }
}
