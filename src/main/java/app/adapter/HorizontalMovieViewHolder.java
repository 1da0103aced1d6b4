package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e1.x0_2;

import tv.vivo.player.components.RemoteImageView;

/**
 * Holds the views of item_movie_horizontal_child. HorizontalMovieAdapter fills these fields after
 * inflating the layout.
 */
public final class HorizontalMovieViewHolder extends x0_2 {
    public TextView title;
    public TextView rating;
    public RemoteImageView poster;
    public ImageView favoriteIcon;

    public HorizontalMovieViewHolder(View view) {
        super(view);
    }
}
