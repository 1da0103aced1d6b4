/*
 * Shows either movie cards or series cards from one RealmResults, the mode fixed by the type given
 * at construction: 0 for movies, anything else for series. Both modes inflate the same item layout
 * but use different holders, MovieProgressViewHolder adding a progress bar for movies. Bind fills
 * text, poster and favourite icon, then attaches the shared focus and click listeners with codes 7
 * and 7 for movies and 9 and 10 for series. updateMovieFocus and updateSeriesFocus hold the focus
 * styling and listener call so bind can run them directly when pendingFocus brings focus back to
 * focusPosition.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

import base.BaseListener;
import listeners.MovieListener;
import listeners.SeriesListener;
import app.util.AppUtils;

/** Lists movies (type 0) or series (any other type). */
public final class MovieSeriesAdapter extends RecyclerView.Adapter {
    /**
     * Also picks the holder built in onCreateViewHolder and the class bind casts each element to,
     * so the results must hold MovieModel when 0 and SeriesModel otherwise.
     */
    public final int type;
    public io.realm.RealmResults movies;
    public Context context;
    public boolean pendingFocus;
    public int focusPosition;
    /**
     * Declared as BaseListener but cast to MovieListener in type 0 and to SeriesListener
     * otherwise, both here and in ItemClickListener; a mismatched listener fails at the first
     * focus or click.
     */
    public BaseListener movieListener;

    public MovieSeriesAdapter(int type) {
        this.type = type;
    }

    @Override
    public final int getItemCount() {
        // Both branches count the same movies field; null gives zero.
        switch (type) {
            case 0: {
                io.realm.RealmResults movies = this.movies;
                if (movies == null) {
                    return 0;
                }
                return movies.size();
            }
            default: {
                io.realm.RealmResults movies = this.movies;
                if (movies == null) {
                    return 0;
                }
                return movies.size();
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 0: {
                MovieProgressViewHolder viewHolder = (MovieProgressViewHolder) holder;
                MovieModel model = (MovieModel) movies.get(position);
                TextView title = viewHolder.title;
                ProgressBar progressBar = viewHolder.progressBar;
                View itemView = viewHolder.itemView;
                title.setText(model.getName());
                // On non-TV devices titles stay selected from bind onward; on TV only focus
                // selects them.
                if (AppUtils.isNotTvDevice(context)) {
                    title.setSelected(true);
                }
                viewHolder.rating.setText(AppUtils.formatRating(String.valueOf(model.getRating_5based())));
                viewHolder.poster.setAttributes(model.getStream_icon());
                viewHolder.favoriteIcon.setVisibility(model.isIs_favorite() ? View.VISIBLE : View.GONE);
                progressBar.setProgress(model.getProgress());
                // The bar shows only when getTime() is above 0, e.g. a time of 0 hides it whatever
                // getProgress() returned.
                progressBar.setVisibility(model.getTime() > 0L ? View.VISIBLE : View.GONE);
                // Listeners are attached before the refocus below so that requestFocus reaches
                // this row's new listener.
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, position, model, 7));
                itemView.setOnClickListener(new ItemClickListener(this, model, position, 7));
                // One-shot: the first bind of focusPosition while pendingFocus is true takes focus
                // and clears the flag, so later rebinds of that row do not take focus again.
                if (focusPosition == position && pendingFocus) {
                    pendingFocus = false;
                    itemView.requestFocus();
                    updateMovieFocus(viewHolder, position, model, true);
                }
                return;
            }
            default: {
                MovieViewHolder viewHolder = (MovieViewHolder) holder;
                // Series mode reads the same movies field, each element cast to SeriesModel.
                SeriesModel model = (SeriesModel) movies.get(position);
                TextView title = viewHolder.titleText;
                View itemView = viewHolder.itemView;
                title.setText(model.getName());
                if (AppUtils.isNotTvDevice(context)) {
                    title.setSelected(true);
                }
                viewHolder.ratingText.setText(AppUtils.formatRating(String.valueOf(model.getRating_5based())));
                viewHolder.posterImage.setAttributes(model.getStream_icon());
                viewHolder.favIcon.setVisibility(model.isIs_favorite() ? View.VISIBLE : View.GONE);
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, position, model, 9));
                if (pendingFocus && position == focusPosition) {
                    pendingFocus = false;
                    itemView.requestFocus();
                    updateSeriesFocus(viewHolder, position, true, model);
                }
                // Click code 10 differs from focus code 9 because the two listener classes number
                // their cases separately.
                itemView.setOnClickListener(new ItemClickListener(this, model, position, 10));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int itemViewType) {
        switch (type) {
            case 0: {
                View v = LayoutInflater.from(group.getContext()).inflate(R.layout.item_movie_child, group, false);
                MovieProgressViewHolder vh = new MovieProgressViewHolder(v);
                vh.title = (TextView) v.findViewById(R.id.movie_name);
                vh.rating = (TextView) v.findViewById(R.id.txt_rating);
                vh.poster = (RemoteImageView) v.findViewById(R.id.movie_image);
                vh.favoriteIcon = (ImageView) v.findViewById(R.id.image_fav);
                vh.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
                return vh;
            }
            default: {
                View v = LayoutInflater.from(group.getContext()).inflate(R.layout.item_movie_child, group, false);
                MovieViewHolder vh = new MovieViewHolder(v);
                vh.titleText = (TextView) v.findViewById(R.id.movie_name);
                vh.ratingText = (TextView) v.findViewById(R.id.txt_rating);
                vh.posterImage = (RemoteImageView) v.findViewById(R.id.movie_image);
                vh.favIcon = (ImageView) v.findViewById(R.id.image_fav);
                return vh;
            }
        }
    }

    /**
     * Selects the title with focus; on gain it tells the movie listener with false and scales the
     * card to 1.06, on loss it restores 1.0. Called from ItemFocusListener type 7 and from a
     * pending refocus in bind.
     */
    public void updateMovieFocus(MovieProgressViewHolder holder, int position, MovieModel model, boolean hasFocus) {
        TextView title = holder.title;
        View itemView = holder.itemView;
        title.setSelected(hasFocus);
        if (hasFocus) {
            ((MovieListener) movieListener).onItemEvent(model, position, false);
            itemView.setScaleX(1.06f);
            itemView.setScaleY(1.06f);
        } else {
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
        }
    }

    public void updateSeriesFocus(MovieViewHolder holder, int position, boolean hasFocus, SeriesModel model) {
        TextView title = holder.titleText;
        View itemView = holder.itemView;
        title.setSelected(hasFocus);
        // Series cards stay at scale 1.0 in both branches, unlike movie cards; focus shows through
        // the title's selection and forced visibility.
        if (hasFocus) {
            ((SeriesListener) movieListener).onItemEvent(model, position, false);
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
            title.setVisibility(View.VISIBLE);
        } else {
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
        }
    }
}
