package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import e1.x0_2;

import iptv.vivo.player.R;

import java.util.AbstractList;

import listeners.EpgListener;

/**
 * Channel list that only swaps in the catch-up row layout.
 */
public final class CatchUpChannelAdapter extends ChannelAdapter {

  public CatchUpChannelAdapter(Context context, AbstractList channels, EpgListener listener) {
    super(context, channels, listener);
  }

  /**
   * Routes through createChannelHolder so both creation paths inflate the catch-up channel layout.
   */
  @Override public final x0_2 g(ViewGroup parent) {
    return createChannelHolder(parent);
  }

  @Override public final EpgChannelViewHolder2 createChannelHolder(ViewGroup root) {
    return new EpgChannelViewHolder2(
        android.support.v4.media.session.a_2.k(root, R.layout.item_catch_up_channel, root, false)
    );
  }
}
