/*
 * Caches the name and logo views of one EpgAdapter tile, looked up once when the view is inflated.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import tv.vivo.player.components.RemoteImageView;

/**
 * Channel tile of EpgAdapter: the logo with the name under it.
 */
public final class EpgChannelViewHolder extends RecyclerView.ViewHolder {

  public final TextView title;
  public final RemoteImageView logo;

  public EpgChannelViewHolder(View itemView) {
    super(itemView);
    title = (TextView) itemView.findViewById(R.id.txt_name);
    // The item_epg_channel layout must contain txt_name and channel_image; a missing id leaves its
    // field null.
    logo = (RemoteImageView) itemView.findViewById(R.id.channel_image);
  }
}
