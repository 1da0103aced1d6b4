/*
 * Runs one text query over the stored channels, movies and series and shows the three result sets
 * side by side; a SearchTextWatcher created with this activity sits on the input. Channel taps
 * come through the list's item listener. Movie and series taps come through a shared
 * MovieClickHandler into onItemEvent. Both open the item through ContentsActivity.openItem.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.HorizontalMovieAdapter;
import app.adapter.SearchResultAdapter;
import app.adapter.SeriesRealmAdapter;
import app.callbacks.MovieClickHandler;
import app.db.BoxStoreHolder;
import app.util.AppUtils;

import base.BaseActivity;

import iptv.vivo.player.R;

import listeners.SearchTextWatcher;

import tv.vivo.player.apps.HorizontalGridView;

/**
 * Searches the stored channels, movies and series by name as the text changes: channels in a
 * list, movies and series in a row each. A result opens as it does on the contents screen.
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    // Views
    public EditText searchInput;
    public ListView channelList;
    public HorizontalGridView movieList;
    public HorizontalGridView seriesList;

    // Adapters
    public SearchResultAdapter channelAdapter;
    public HorizontalMovieAdapter movieAdapter;
    public SeriesRealmAdapter seriesAdapter;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        AppUtils.enableImmersiveMode(this);
        applyTheme();
        setupToolbar();

        // One handler serves both rows, so movie and series events reach the same onItemEvent.
        MovieClickHandler clickHandler = new MovieClickHandler(this);

        /* Channels: the one kind this adapter shows here */
        channelAdapter = new SearchResultAdapter();
        channelAdapter.mode = 0;
        channelAdapter.context = this;
        channelAdapter.inflater = getLayoutInflater();
        channelList = findViewById(R.id.channel_list);
        channelList.setOnItemClickListener(this);

        /* Movies and series: their rows come from the fields search fills, not the constructor's
         * collection */
        movieAdapter = new HorizontalMovieAdapter(null);
        movieAdapter.searchActivity = this;
        movieAdapter.movieListener = clickHandler;
        movieList = findViewById(R.id.movie_list);

        seriesAdapter = new SeriesRealmAdapter(null);
        seriesAdapter.activity = this;
        seriesAdapter.listener = clickHandler;
        seriesList = findViewById(R.id.series_list);

        // The empty text lists everything until the user types.
        search("");
        // The adapters are attached after the first search has filled them, so each view's first
        // layout already has the full lists.
        channelList.setAdapter(channelAdapter);
        for (HorizontalGridView row : new HorizontalGridView[]{movieList, seriesList}) {
            row.setLoop(false);
            // Off TV devices, the rows get a one-row horizontal grid layout instead of the view's
            // own.
            if (!AppUtils.isTvDevice(this)) {
                row.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
            }
        }
        movieList.setAdapter(movieAdapter);
        seriesList.setAdapter(seriesAdapter);

        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(words.getSearch());
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 2));
    }

    /**
     * Lists the channels, movies and series whose names hold the text, in the saved sorts.
     */
    public final void search(String text) {
        // Every call replaces all three result sets and notifies each adapter, so clearing the
        // text brings the full lists back; each list follows its own saved sort order.
        channelAdapter.channels = BoxStoreHolder.getChannels(this, "2000", text, AppUtils.getLiveSortOrder(this));
        movieAdapter.movies = BoxStoreHolder.getMovies(this, "2000", text, AppUtils.getMovieSortOrder(this));
        seriesAdapter.items = BoxStoreHolder.getSeries(this, "2000", text, AppUtils.getSeriesSortOrder(this));
        channelAdapter.notifyDataSetChanged();
        movieAdapter.notifyDataSetChanged();
        seriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the channel results that are current at the time of the click.
        ContentsActivity.openItem(this, channelAdapter.getItem(position));
    }

    /**
     * Movie and series rows report here through MovieClickHandler; focus passes false.
     */
    public void onItemEvent(Object item, int position, boolean clicked) {
        // Only clicks act; a focus change on a movie or series tile does nothing here.
        if (clicked) {
            ContentsActivity.openItem(this, item);
        }
    }
}
