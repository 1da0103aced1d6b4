/*
 * ListView adapter for search results that switches between three Realm result sets by mode.
 * getCount, getItem and getView read only the set for the current mode, so only that set needs to
 * be non-null. Any other mode gives an empty list. Callers set inflater and the results before the
 * list is shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import iptv.vivo.player.R;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

import io.realm.RealmResults;

public final class SearchResultAdapter extends BaseAdapter {

  // 0 = channels, 1 = movies, 2 = series
  public int mode;
  /**
   * Must hold EPGChannel rows; getView casts each item to that class, and likewise MovieModel for
   * movies and SeriesModel for series.
   */
  public RealmResults channels;
  public RealmResults movies;
  public RealmResults series;
  public CategoryModel category;
  public Context context;
  public LayoutInflater inflater;
  /**
   * Replaced on every getView call by the name view of the row just built.
   */
  public TextView nameText;

  @Override public final int getCount() {
    if (mode == 0) {
      return channels.size();
    } else if (mode == 1) {
      return movies.size();
    } else if (mode == 2) {
      return series.size();
    } else {
      return 0;
    }
  }

  @Override public final Object getItem(int position) {
    if (mode == 0) {
      return channels.get(position);
    } else if (mode == 1) {
      return movies.get(position);
    } else if (mode == 2) {
      return series.get(position);
    } else {
      return null;
    }
  }

  @Override public final long getItemId(int position) {
    return position;
  }

  @Override public final View getView(int position, View view, ViewGroup parent) {

    TextView name;

    // Reuses the recycled row when the list supplies one, and inflates item_search otherwise.
    View inflatedView = (view == null) ? inflater.inflate(R.layout.item_search, parent, false) : view;

    name = (TextView) inflatedView.findViewById(R.id.txt_name);
    nameText = name;
    // Every row is set selected so that a long name can marquee when the layout enables it.
    nameText.setSelected(true);

    // For an unknown mode no text is set, but getCount is 0 then, so the list never asks for such
    // a row.
    if (mode == 0) {
      name.setText(((EPGChannel) channels.get(position)).getName());
    } else if (mode == 1) {
      name.setText(((MovieModel) movies.get(position)).getName());
    } else if (mode == 2) {
      name.setText(((SeriesModel) series.get(position)).getName());
    }

    return inflatedView;
  }
}
