/*
 * Binds series tiles for the search screen, with name, rating, poster and favorite marker. The
 * constructor hands its collection to RealmRecyclerViewAdapter, but counting and binding read the
 * separate items field, which callers must set. Focus is driven by focusedIndex and pendingFocus:
 * binding the row at focusedIndex while pendingFocus is set requests focus once. Focus and click
 * listeners receive the adapter, position and item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import iptv.vivo.player.R;

import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.SeriesModel;

import app.callbacks.MovieClickHandler;
import app.util.AppUtils;

public final class SeriesRealmAdapter extends RealmRecyclerViewAdapter {

  public SearchActivity activity;
  public RealmResults items;
  public MovieClickHandler listener;
  /**
   * Position that gets focus on its next bind while pendingFocus is true.
   */
  public int focusedIndex;
  // Request focus on the item at focusedIndex at its next bind
  public boolean pendingFocus;

  public SeriesRealmAdapter(OrderedRealmCollection items) {
    super(items);
  }

  /**
   * Reads the items field, not the collection passed to the constructor; a null field gives 0.
   */
  @Override public final int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final SeriesViewHolder viewHolder = (SeriesViewHolder) holder;
    final SeriesModel item = (SeriesModel) items.get(position);

    final TextView titleText = viewHolder.titleText;
    final View itemView = viewHolder.itemView;

    titleText.setText(item.getName());
    if (AppUtils.isNotTvDevice(activity)) {
      titleText.setSelected(true);
    }

    // The 5-based rating is turned into a string and then passed through AppUtils.formatRating for
    // display.
    String ratingString = String.valueOf(item.getRating_5based());
    String formattedRating = AppUtils.formatRating(ratingString);
    viewHolder.ratingText.setText(formattedRating);

    // Loading the poster from the series' stream icon is left to RemoteImageView.setAttributes.
    viewHolder.posterImage.setAttributes(item.getStream_icon());
    viewHolder.favIcon.setVisibility(item.isIs_favorite() ? View.VISIBLE : View.GONE);

    itemView.setOnFocusChangeListener(new ItemFocusListener(this, position, viewHolder, item));

    // The flag is cleared before focus is requested, so the request happens once and later rebinds
    // of this row don't take focus back.
    if (pendingFocus && position == focusedIndex) {
      pendingFocus = false;
      itemView.requestFocus();
    }

    // Kind 9 is passed, with the series and its position, to the click listener.
    itemView.setOnClickListener(new ItemClickListener(this, item, position, 9));
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_horizontal_child, parent, false);
    SeriesViewHolder holder = new SeriesViewHolder(view);
    holder.titleText = (TextView) view.findViewById(R.id.movie_name);
    holder.ratingText = (TextView) view.findViewById(R.id.txt_rating);
    holder.posterImage = (RemoteImageView) view.findViewById(R.id.movie_image);
    holder.favIcon = (ImageView) view.findViewById(R.id.image_fav);

    return holder;
  }
}
