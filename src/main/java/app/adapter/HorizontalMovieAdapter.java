/*
 * Binds MovieModel results from a RealmResults into poster cards for SearchActivity, showing name,
 * rating, poster and a favourite icon. The data passed to the constructor goes to
 * RealmRecyclerViewAdapter, but item count and binding read the separate movies field, so that
 * field must be set for anything to show. Focus and click on each card go through the shared
 * listeners with type 6, which reach movieListener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;

import iptv.vivo.player.R;

import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.MovieModel;

import app.callbacks.MovieClickHandler;
import app.util.AppUtils;

public final class HorizontalMovieAdapter extends io.realm.RealmRecyclerViewAdapter {
    public SearchActivity searchActivity;
    /**
     * Read by getItemCount and onBindViewHolder; null yields zero items.
     */
    public io.realm.RealmResults movies;
    public MovieClickHandler movieListener;

    @Override
    public final int getItemCount() {
        io.realm.RealmResults movies = this.movies;
        if (movies == null) {
            return 0;
        }
        return movies.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorizontalMovieViewHolder viewHolder = (HorizontalMovieViewHolder) holder;
        MovieModel model = (MovieModel) movies.get(position);
        TextView title = viewHolder.title;
        View itemView = viewHolder.itemView;
        title.setText(model.getName());

        // On devices that are not TV the title is kept selected at all times; on TV the type 6
        // focus listener toggles it instead.
        if (AppUtils.isNotTvDevice(searchActivity)) {
            title.setSelected(true);
        }

        viewHolder.rating.setText(AppUtils.formatRating(String.valueOf(model.getRating_5based())));
        viewHolder.poster.setAttributes(model.getStream_icon());
        // The favourite icon is GONE, taking no space, when isIs_favorite is false.
        viewHolder.favoriteIcon.setVisibility(model.isIs_favorite() ? View.VISIBLE : View.GONE);
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, model, position, 6));
        itemView.setOnClickListener(new ItemClickListener(this, model, position, 6));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int itemViewType) {
        View v = LayoutInflater.from(group.getContext()).inflate(R.layout.item_movie_horizontal_child, group, false);
        HorizontalMovieViewHolder vh = new HorizontalMovieViewHolder(v);
        vh.title = (TextView) v.findViewById(R.id.movie_name);
        vh.rating = (TextView) v.findViewById(R.id.txt_rating);
        vh.poster = (RemoteImageView) v.findViewById(R.id.movie_image);
        vh.favoriteIcon = (ImageView) v.findViewById(R.id.image_fav);
        return vh;
    }

    public HorizontalMovieAdapter(OrderedRealmCollection data) {
        super(data);
    }
}
