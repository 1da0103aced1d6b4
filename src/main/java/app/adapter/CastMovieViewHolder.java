/*
 * Holds one cast-movie row's title, rating and poster views; the constructor leaves them null and
 * CastMoviesAdapter.onCreateViewHolder fills them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

public final class CastMovieViewHolder extends RecyclerView.ViewHolder {

    public TextView title, rating;

    public RemoteImageView poster;

    public CastMovieViewHolder(View view) {
        super(view);

    }
}
