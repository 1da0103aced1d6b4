package app.adapter;

import android.view.View;
import android.widget.TextView;

import e1.x0_2;

import tv.vivo.player.components.RemoteImageView;

/**
 * Holds the title, rating and poster views looked up by CastMoviesAdapter. This row has no
 * favourite icon.
 */
public final class CastMovieViewHolder extends x0_2 {

    public TextView title, rating;

    public RemoteImageView poster;

    public CastMovieViewHolder(View view) {
        super(view);

    }
}
