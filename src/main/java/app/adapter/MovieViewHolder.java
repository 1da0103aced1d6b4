package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e1.x0_2;

import tv.vivo.player.components.RemoteImageView;

/**
 * The constructor looks nothing up; fields stay null until the creating adapter assigns them.
 */
public final class MovieViewHolder extends x0_2 {

  public TextView titleText;
  public TextView ratingText;
  public RemoteImageView posterImage;
  public ImageView favIcon;

  public MovieViewHolder(View itemView) {
    super(itemView);
  }
}
