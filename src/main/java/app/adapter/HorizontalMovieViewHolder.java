/*
 * Holds one result card's title, rating, poster and favourite icon;
 * HorizontalMovieAdapter.onCreateViewHolder assigns them after construction and ItemFocusListener
 * type 6 reads them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

public final class HorizontalMovieViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView rating;
    public RemoteImageView poster;
    public ImageView favoriteIcon;

    public HorizontalMovieViewHolder(View view) {
        super(view);
    }
}
