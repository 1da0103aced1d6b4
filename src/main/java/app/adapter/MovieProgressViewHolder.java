/*
 * Holds one movie card's title, rating, poster, favourite icon and progress bar;
 * MovieSeriesAdapter fills these for type 0 and passes the holder to updateMovieFocus.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

public final class MovieProgressViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView rating;
    public RemoteImageView poster;
    public ImageView favoriteIcon;
    public ProgressBar progressBar;

    public MovieProgressViewHolder(View view) {
        super(view);
    }
}
