/*
 * Shows CastMovieModel items from the casts list, inflating one cast-movie item per row and
 * filling its title, rating and poster on bind. Each bound item gets an ItemFocusListener and an
 * ItemClickListener with type 0, which call back into castListener; a click also stores the
 * clicked index in focusPosition. Setting pendingFocus to true later makes the next bind of that
 * index request focus once, returning focus to the last clicked item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.List;

import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.CastMovieModel;

import listeners.CastListener;
import app.util.AppUtils;

public final class CastMoviesAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to CastMovieModel on bind; a null list shows no items.
     */
    public List casts;

    public CastMoviesActivity activity;

    public CastListener castListener;
    public int focusPosition;

    /**
     * Boxed flag that is unboxed on every bind, so it must be set to true or false before the
     * first item is bound; it is cleared after one refocus.
     */
    public Boolean pendingFocus;

    @Override
    public final int getItemCount() {
        List casts = this.casts;
        if (casts == null) {
            return 0;
        }
        return casts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cast_movie_horizontal_child,
                viewGroup, false);
        CastMovieViewHolder vh = new CastMovieViewHolder(v);
        vh.title = (TextView) v.findViewById(R.id.movie_name);
        vh.rating = (TextView) v.findViewById(R.id.txt_rating);
        vh.poster = (RemoteImageView) v.findViewById(R.id.movie_image);

        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CastMovieViewHolder viewHolder = (CastMovieViewHolder) holder;
        CastMovieModel model = (CastMovieModel) casts.get(position);
        TextView title = viewHolder.title;
        View itemView = viewHolder.itemView;
        title.setText(model.get_Title());
        if (AppUtils.isNotTvDevice(activity)) {
            title.setSelected(true);
        }

        // The 5-based rating is turned into a string before AppUtils.formatRating shapes it for
        // display.
        viewHolder.rating.setText(AppUtils.formatRating(String.valueOf(model.getRating_5based())));
        RemoteImageView poster = viewHolder.poster;
        String url = model.getPoster_path();
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        poster.imageView.setScaleType(scaleType);
        poster.setAttributes(url);
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, model, position, 0));
        if (pendingFocus && position == focusPosition) {
            pendingFocus = false;
            itemView.requestFocus();
        }

        itemView.setOnClickListener(new ItemClickListener(position, 0, this, model));
    }
}
