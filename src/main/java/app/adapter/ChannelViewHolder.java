/*
 * Holds the four views of a channel row. They are found once per inflated view, so
 * ChannelAdapter's binds reuse them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import tv.vivo.player.components.RemoteImageView;

/**
 * Channel row of ChannelAdapter (and of its catch-up layout): name, logo, favourite star and the
 * marker of the selected channel. The views are looked up here, since subclasses only inflate.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {

  public final TextView title;
  public final RemoteImageView logo;
  public final ImageView favIcon;
  public final View activeIndicator;

  public ChannelViewHolder(View itemView) {
    super(itemView);
    title = (TextView) itemView.findViewById(R.id.txt_name);
    logo = (RemoteImageView) itemView.findViewById(R.id.channel_image);
    favIcon = (ImageView) itemView.findViewById(R.id.image_fav);
    // Every layout used with this holder needs txt_name, channel_image, image_fav and
    // active_state. If one is missing, its field stays null and binding the row fails.
    activeIndicator = itemView.findViewById(R.id.active_state);
  }
}
