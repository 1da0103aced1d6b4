/*
 * Holder for a series tile with title, rating, remote poster image and favorite icon; the
 * constructor leaves all four null for SeriesRealmAdapter to assign.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {

  public TextView titleText;
  public TextView ratingText;
  public RemoteImageView posterImage;
  public ImageView favIcon;

  public SeriesViewHolder(View itemView) {
    super(itemView);
  }
}
