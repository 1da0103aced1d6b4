/*
 * Drives the main browsing screen. onCreate picks the kind from the intent, chooses one item
 * adapter and loads the visible categories, and every later listing goes through showItems with
 * the current category id. Category rows and items report focus and clicks to onItemEvent through
 * their listeners. onItemEvent keeps categoryPosition and currentPosition for the D-pad up moves
 * of dispatchKeyEvent and for the favourite button. onResume, sort changes and the favourite
 * toggle all relist the same category, and openItem is shared with other screens to open a
 * channel, movie or series.
 */
package tv.vivo.player.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.CategoryAdapter;
import app.adapter.ChannelAdapter;
import app.adapter.EpgAdapter;
import app.adapter.MovieSeriesAdapter;
import app.callbacks.ApiResponseHandler;
import app.db.BoxStoreHolder;
import app.dialog.OnSortSelectedListener;
import app.dialog.SortDialog;
import app.tasks.ChannelUpdate;
import app.util.AppUtils;
import app.util.CategoryOrderUtils;

import base.BaseActivity;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listeners.CastListener;
import listeners.EpgListener;
import listeners.MovieListener;
import listeners.SeriesListener;

import loader.CategoryLoadCallback;

import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.utils.FutebolChannelHelper;

/**
 * Categories of one kind (live, movies or series) beside the items of the chosen category;
 * favourites shows the favourite channels. The "selected_menu" extra picks the kind.
 */
public class ContentsActivity extends BaseActivity implements View.OnClickListener, OnSortSelectedListener {
    /**
     * "selected_menu" values. live, movies and series are also the indexes of
     * AppUtils.CATEGORY_TYPES, SORT_KEYS and SortDialog's sortType; favourites uses the live ones.
     */
    public static final int LIVE = 0;
    public static final int MOVIES = 1;
    public static final int SERIES = 2;
    public static final int FAVORITES = 3;

    /**
     * Indexed by type, never by selectedMenu, so favourites reads the live sort key.
     */
    public static final String[] SORT_KEYS = {"live_channel_sort", "movie_sort", "series_sort"};
    public static final String[] TITLES = {"TV ao vivo", "Filmes", "Séries", "Favoritos"};
    /**
     * Columns per selectedMenu: one column for live, five for movies and series, four for
     * favourites. dispatchKeyEvent also uses the count to find the top row.
     */
    public static final int[] COLUMNS = {1, 5, 5, 4};

    // Views
    public View liveButton;
    public View searchButton;
    public LiveVerticalGridView categoryList;
    public LiveVerticalGridView gridView;

    // Adapters: one of the item adapters is used, as the kind requires
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    public EpgAdapter epgAdapter;
    public MovieSeriesAdapter movieAdapter;

    /**
     * Raw "selected_menu" value, used for the title, the column count and the favourites checks.
     */
    public int selectedMenu;
    // Index into CATEGORY_TYPES and SORT_KEYS
    public int type;
    public String categoryId;
    // The channels shown, for the favourite toggle
    public List channels;

    // Focus tracking for the D-pad up moves; currentPosition is -1 until an item has focus
    public int categoryPosition = 0;
    /**
     * Reset to -1 whenever a new category is listed, since an old position would point into a
     * different list.
     */
    public int currentPosition = -1;
    /**
     * Created with kind 2 and only used to move the focus to the live and search buttons.
     */
    public ApiResponseHandler focusHandler;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);
        AppUtils.enableImmersiveMode(this);
        applyTheme();
        setupToolbar();

        selectedMenu = getIntent().getIntExtra("selected_menu", LIVE);
        // Folds favourites onto live: 0, 1 and 2 stay as they are and 3 becomes 0, so favourites
        // shares the live category type, the live sort key and the channel branch below.
        type = selectedMenu % FAVORITES;
        focusHandler = new ApiResponseHandler(this, 2);

        ((TextView) findViewById(R.id.txt_title)).setText(TITLES[selectedMenu]);
        liveButton = findViewById(R.id.btn_live);
        liveButton.setOnClickListener(this);
        searchButton = findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
        findViewById(R.id.btn_sort).setOnClickListener(this);
        // The favourite toggle is for channels only
        View favoriteButton = findViewById(R.id.btn_favorite);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setVisibility(type == LIVE ? View.VISIBLE : View.GONE);

        /* Items */
        gridView = findViewById(R.id.list);
        gridView.setLoop(false);
        int columns = COLUMNS[selectedMenu];
        // TV devices use the grid's own column count, and other devices a GridLayoutManager with
        // the same count.
        if (AppUtils.isTvDevice(this)) {
            gridView.setNumColumns(columns);
        } else {
            gridView.setLayoutManager(new GridLayoutManager(this, columns));
            gridView.setHasFixedSize(true);
        }
        if (type == LIVE) {
            EpgListener listener = new EpgListener(this, 0);
            // Favourites list through EpgAdapter and other live categories through ChannelAdapter;
            // showItems later writes to whichever of the two is not null.
            if (selectedMenu == FAVORITES) {
                epgAdapter = new EpgAdapter(this, null, listener);
                gridView.setAdapter(epgAdapter);
            } else {
                channelAdapter = new ChannelAdapter(this, null, listener);
                gridView.setAdapter(channelAdapter);
            }
        } else {
            // The adapter argument is 0 for movies and 1 for series, and the matching listener
            // forwards row events back here.
            movieAdapter = new MovieSeriesAdapter(type - 1);
            movieAdapter.context = this;
            movieAdapter.movieListener = type == MOVIES ? new MovieListener(this) : new SeriesListener(this);
            gridView.setAdapter(movieAdapter);
        }
        gridView.setPreserveFocusAfterLayout(true);

        /* Categories */
        categoryList = findViewById(R.id.category_list);
        if (selectedMenu == FAVORITES) {
            categoryList.setVisibility(View.GONE);
            // Favourites have no category list; this fixed id is stored so that onResume, which
            // follows onCreate, lists them through showItems.
            categoryId = "3000";
            return;
        }
        String categoryType = AppUtils.CATEGORY_TYPES[type];
        ArrayList<CategoryModel> categories = new ArrayList<>();
        // The hidden flags are refreshed from preferences in a transaction before the categories
        // are read, so the filter below sees the saved choices.
        BoxStoreHolder.getBoxStore(this).executeTransaction(new CategoryLoadCallback(categoryType, 21));
        // Saved order first, without the hidden ones
        for (CategoryModel category : CategoryOrderUtils.sortByCategoryOrder(this, categoryType,
                BoxStoreHolder.getCategories(this, categoryType))) {
            if (!category.isHidden()) {
                categories.add(category);
            }
        }
        categoryAdapter = new CategoryAdapter(this, categories, new CastListener(this, 5));
        categoryList.setAdapter(categoryAdapter);
        categoryList.setLoop(false);
        // With no visible categories nothing is listed and categoryId stays null, so onResume and
        // sort changes skip the reload.
        if (!categories.isEmpty()) {
            // The first category is highlighted and listed at once, without a click;
            // selectCategory still asks for the parental code when that applies.
            categoryAdapter.selectPosition(0, true);
            selectCategory(categories.get(0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Progress, favourites and recents may have changed on the screens opened from here
        if (categoryId != null) {
            showItems(categoryId);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // D-pad up from the first category goes to the live button, and from the top row of the
        // items to the search button.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (categoryList.hasFocus() && categoryPosition == 0) {
                focusHandler.focusLiveButton();
                return true;
            }
            // Both moves are consumed by returning true. currentPosition -1, before any item has
            // had focus, also counts as the top row. With five columns, positions 0 to 4 jump to
            // search and position 5 moves up inside the grid as usual.
            if (gridView.hasFocus() && currentPosition < COLUMNS[selectedMenu]) {
                focusHandler.focusSearchButton();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.btn_live) {
            // A fresh live screen replaces this one, which finishes so that back does not return
            // to it.
            startActivity(new Intent(this, ContentsActivity.class).putExtra("selected_menu", LIVE));
            finish();
        } else if (id == R.id.btn_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.btn_sort) {
            // The dialog gets type, so favourites opens the live sort, and the choice comes back
            // through onSortSelected.
            SortDialog sortDialog = new SortDialog(this, type);
            sortDialog.listener = this;
            sortDialog.show();
        } else if (id == R.id.btn_favorite && channels != null
                && AppUtils.isIndexInRange(channels.size(), currentPosition)) {
            // The range check above rejects -1 and positions past the list, so the button does
            // nothing until a channel has had focus.
            EPGChannel channel = (EPGChannel) channels.get(currentPosition);
            // ChannelUpdate kind 0 runs on the focused channel's stream id, then the list is read
            // again so the change shows.
            BoxStoreHolder.getBoxStore(this).executeTransaction(new ChannelUpdate(0, this, channel.getStream_id()));
            showItems(categoryId);
        }
    }

    /**
     * The sort index is saved under the key the sort readers use, and the items are listed again.
     */
    @Override
    public final void onSortSelected(int idx) {
        // apply updates the in-memory preferences at once, so the showItems call below already
        // reads the new index.
        settings.prefs.edit().putInt(SORT_KEYS[type], idx).apply();
        if (categoryId != null) {
            showItems(categoryId);
        }
    }

    /**
     * Focus (clicked false) and clicks of the category rows and the items, from their listeners.
     */
    public void onItemEvent(Object item, int position, boolean clicked) {
        // Categories and items share this entry and are told apart by type; only a category
        // changes categoryPosition and only an item changes currentPosition.
        if (item instanceof CategoryModel) {
            categoryPosition = position;
            if (clicked) {
                selectCategory((CategoryModel) item);
            }
            return;
        }
        currentPosition = position;
        if (clicked) {
            openItem(this, item);
        }
    }

    /**
     * An adult category asks for the parental code first when one is set.
     */
    public final void selectCategory(final CategoryModel category) {
        final String code = settings.prefs.getString("parental_code", "");
        // With no saved code, an empty one, or a name without an adult keyword, the category is
        // listed at once.
        if (TextUtils.isEmpty(code) || !AppUtils.containsAdultKeyword(category.getName())) {
            currentPosition = -1;
            showItems(category.getId());
            return;
        }
        final EditText input = new EditText(this);
        // Numeric password input hides the typed digits.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // A wrong code shows a toast and leaves the previous category's items on screen.
        new AlertDialog.Builder(this)
                .setTitle("Controle dos pais")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text must match the saved code exactly as a string.
                        if (code.equals(input.getText().toString())) {
                            currentPosition = -1;
                            showItems(category.getId());
                        } else {
                            Toast.makeText(ContentsActivity.this, "Senha incorreta", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Lists the category's items in the saved sort. Live "name" order is A-Z; index 2 (Z-A) is
     * reversed here, as AppUtils.getLiveSortOrder leaves the direction to the caller.
     */
    public final void showItems(String id) {
        categoryId = id;
        // Movies and series replace the adapter's list and return; every other kind is a channel
        // list.
        if (type == MOVIES) {
            movieAdapter.movies = BoxStoreHolder.getMovies(this, id, "", AppUtils.getMovieSortOrder(this));
            movieAdapter.notifyDataSetChanged();
            return;
        }
        if (type == SERIES) {
            movieAdapter.movies = BoxStoreHolder.getSeries(this, id, "", AppUtils.getSeriesSortOrder(this));
            movieAdapter.notifyDataSetChanged();
            return;
        }
        channels = BoxStoreHolder.getChannels(this, id, "", AppUtils.getLiveSortOrder(this));
        // The result is copied into an ArrayList and the copy is reversed, so with index 2 a list
        // A, B, C shows as C, B, A.
        if (settings.prefs.getInt("live_channel_sort", 0) == 2) {
            channels = new ArrayList(channels);
            Collections.reverse(channels);
        }
        // Only one channel adapter exists per screen, chosen in onCreate by whether the screen
        // shows favourites or live.
        if (channelAdapter != null) {
            channelAdapter.items = channels;
            channelAdapter.notifyDataSetChanged();
        } else {
            epgAdapter.items = channels;
            epgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A channel plays through the stream player and is marked recent; a movie opens its info, a
     * series its seasons. SearchActivity opens its results the same way.
     */
    public static void openItem(Context context, Object item) {
        if (item instanceof EPGChannel) {
            EPGChannel channel = (EPGChannel) item;
            // The channel is marked recent in a transaction before it plays.
            BoxStoreHolder.getBoxStore(context).executeTransaction(new ChannelUpdate(1, context, channel.getStream_id()));
            FutebolChannelHelper.openChannel(context, channel);
        } else if (item instanceof MovieModel) {
            // Movies and series pass only their ids; any other item type is ignored.
            context.startActivity(new Intent(context, MovieInfoActivity.class)
                    .putExtra("stream_id", ((MovieModel) item).getStream_id()));
        } else if (item instanceof SeriesModel) {
            context.startActivity(new Intent(context, SeasonActivity.class)
                    .putExtra("series_id", ((SeriesModel) item).getSeries_id()));
        }
    }
}
