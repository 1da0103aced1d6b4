/*
 * Every query opens the default Realm through getBoxStore, then filters, counts or sorts the
 * stored categories, channels, movies, series and episodes. The three list queries share one
 * category switch and end in sorted, which turns a sort-order key into a Realm field and a
 * direction. getCategories and getCatchUpCategories write a per-category count onto their results
 * inside a transaction before returning them. The saveRecent methods copy the items flagged
 * is_recent into JSON strings in SettingsStore under playlist-suffixed keys, so recent state
 * outlives the wipe in initBoxStore.
 */
package app.db;

import android.content.Context;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.SettingsStore;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Holds the app's Realm and the queries the screens run on it. Category ids 2000 (all),
 * 3000 (favourites), 1000 (recently viewed) and 4000 (resume to watch) are the fixed tabs that
 * LoaderActivity.addCategoryTabs adds; any other id is a provider category.
 */
public final class BoxStoreHolder {
    /**
     * Set by initBoxStore; the query methods do not read it and open their own instance instead.
     */
    public static Realm boxStore;

    public static Realm getBoxStore(Context context) {
        // The context is not used; Realm hands back the default instance for the calling thread.
        return Realm.getDefaultInstance();
    }

    /** Starts a playlist's data afresh: everything stored for the playlist before is dropped. */
    public static void initBoxStore(Context context) {
        boxStore = getBoxStore(context);
        // deleteAll empties every model class at once, so initBoxStore must run before the new
        // playlist's data is stored, or that data is wiped along with the old.
        boxStore.deleteAll();
    }

    /** A fixed tab is added once per type; provider categories are added as given. */
    public static void addCategory(Context context, String id, String name, String type, boolean fixedTab) {
        Realm realm = getBoxStore(context);
        // For a fixed tab the lookup matches id and type together, so the same id can still exist
        // once per type, e.g. 2000 for live, movies and series; copyToRealm, like any Realm write,
        // needs a write transaction open around it.
        if (fixedTab && realm.where(CategoryModel.class).equalTo("id", id).equalTo("type", type).findFirst() != null) {
            return;
        }
        CategoryModel category = new CategoryModel();
        category.id = id;
        category.name = name;
        category.type = type;
        realm.copyToRealm(category);
    }

    public static void saveCategories(Context context, Iterable<CategoryModel> categories, String type) {
        // Each category is stamped with the type before it is copied, so getCategories can find it
        // by that type.
        for (CategoryModel category : categories) {
            category.type = type;
        }
        getBoxStore(context).copyToRealm(categories);
    }

    /** The categories of a type, each with the number of items it lists. */
    public static RealmResults<CategoryModel> getCategories(Context context, String type) {
        Realm realm = getBoxStore(context);
        RealmResults<CategoryModel> categories = realm.where(CategoryModel.class).equalTo("type", type).findAll();
        realm.executeTransaction(new Transaction() {
            @Override
            public void execute(Realm r) {
                for (CategoryModel category : categories) {
                    String id = category.getId();
                    int size;
                    // The count comes from the same query the list screen runs for that category,
                    // with empty search text so the name filter keeps every item; a category "12"
                    // holding 40 channels gets items_size 40. Any type other than live or vod is
                    // counted as series.
                    if (type.equalsIgnoreCase("live_category")) {
                        size = getChannels(context, id, "", "num").size();
                    } else if (type.equalsIgnoreCase("vod_category")) {
                        size = getMovies(context, id, "", "added").size();
                    } else {
                        size = getSeries(context, id, "", "last_modified").size();
                    }
                    category.setItems_size(size);
                }
            }
        });
        return categories;
    }

    /** sortOrder as AppUtils.getLiveSortOrder gives it: "num" or "name". */
    public static RealmResults<EPGChannel> getChannels(Context context, String categoryId, String query, String sortOrder) {
        RealmQuery<EPGChannel> channels = getBoxStore(context).where(EPGChannel.class);
        // 2000 applies no category filter, 3000 and 1000 filter on the favourite and recent flags,
        // and any other id must match category_id.
        switch (categoryId) {
            case "2000":
                break;
            case "3000":
                channels.equalTo("is_favorite", Boolean.TRUE);
                break;
            case "1000":
                channels.equalTo("is_recent", Boolean.TRUE);
                break;
            default:
                channels.equalTo("category_id", categoryId);
        }
        return sorted(channels.contains("name", query), sortOrder);
    }

    /** sortOrder as AppUtils.getMovieSortOrder gives it. */
    public static RealmResults<MovieModel> getMovies(Context context, String categoryId, String query, String sortOrder) {
        RealmQuery<MovieModel> movies = getBoxStore(context).where(MovieModel.class);
        switch (categoryId) {
            case "2000":
                break;
            case "3000":
                movies.equalTo("is_favorite", Boolean.TRUE);
                break;
            case "4000":
                // 4000 leaves the switch early, so the favourite and category filters are never
                // combined with the recent one.
                return getRecentMovies(context, query, sortOrder);
            default:
                movies.equalTo("category_id", categoryId);
        }
        return sorted(movies.contains("name", query), sortOrder);
    }

    /** sortOrder as AppUtils.getSeriesSortOrder gives it. */
    public static RealmResults<SeriesModel> getSeries(Context context, String categoryId, String query, String sortOrder) {
        RealmQuery<SeriesModel> series = getBoxStore(context).where(SeriesModel.class);
        switch (categoryId) {
            case "2000":
                break;
            case "3000":
                series.equalTo("is_favorite", Boolean.TRUE);
                break;
            case "1000":
                series.equalTo("is_recent", Boolean.TRUE);
                break;
            default:
                series.equalTo("category_id", categoryId);
        }
        return sorted(series.contains("name", query), sortOrder);
    }

    /** The movies started and not cleared ("Resume to watch"). */
    public static RealmResults<MovieModel> getRecentMovies(Context context, String query, String sortOrder) {
        return sorted(getBoxStore(context).where(MovieModel.class).equalTo("is_recent", Boolean.TRUE).contains("name", query), sortOrder);
    }

    public static RealmResults<SeriesModel> getRecentSeries(Context context, String sortOrder) {
        return sorted(getBoxStore(context).where(SeriesModel.class).equalTo("is_recent", Boolean.TRUE), sortOrder);
    }

    /** Newest first for dates, highest first for ratings, ascending for number and name. */
    private static <E> RealmResults<E> sorted(RealmQuery<E> query, String sortOrder) {
        // Apart from rating, the key is used directly as the field name, so sortOrder must name a
        // field of the model being queried, e.g. "num" sorts channels by num ascending.
        switch (sortOrder) {
            case "added":
            case "last_modified":
                return query.sort(sortOrder, false).findAll();
            case "rating":
                return query.sort("rating_5based", false).findAll();
            default:
                return query.sort(sortOrder, true).findAll();
        }
    }

    /**
     * The live categories holding channels with an archive whose names contain the search text,
     * each with the number of those channels.
     */
    public static RealmResults<CategoryModel> getCatchUpCategories(Context context, String search) {
        Realm realm = getBoxStore(context);
        Map<String, Integer> counts = new HashMap<>();
        // Only channels whose tv_archive is the string "1" are counted; merge starts a category at
        // 1 and adds 1 for each further channel, so three archived channels in category "5" and
        // one in "7" give {5=3, 7=1}.
        for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("tv_archive", "1").findAll()) {
            counts.merge(channel.getCategory_id(), 1, new BiFunction<Integer, Integer, Integer>() {
                @Override
                public Integer apply(Integer count, Integer one) {
                    return count + one;
                }
            });
        }
        // in() keeps only categories that appear in the count map, so live categories without
        // archived channels are left out.
        RealmResults<CategoryModel> categories = realm.where(CategoryModel.class).equalTo("type", "live_category")
                .in("id", counts.keySet().toArray(new String[0])).contains("name", search).findAll();
        realm.executeTransaction(new Transaction() {
            @Override
            public void execute(Realm r) {
                for (CategoryModel category : categories) {
                    // Every category returned is in the map, so the count looked up here is never
                    // missing.
                    category.epg_channels = counts.get(category.getId());
                }
            }
        });
        return categories;
    }

    /** A category's channels with an archive, filtered by name and in the live sort. */
    public static RealmResults<EPGChannel> getCatchUpChannels(Context context, String categoryId, String search, String sortOrder) {
        // Unlike getChannels there is no fixed-tab switch; categoryId always has to match
        // category_id directly.
        return sorted(getBoxStore(context).where(EPGChannel.class).equalTo("category_id", categoryId).equalTo("tv_archive", "1")
                .contains("name", search), sortOrder);
    }

    /** The stored episodes of an M3U series season. */
    public static RealmResults<EpisodeModel> loadEpisodes(Context context, String seriesName, String seasonName) {
        return getBoxStore(context).where(EpisodeModel.class).equalTo("series_name", seriesName).equalTo("season", seasonName).findAll();
    }

    /** Keeps the recent channels' stream ids ("recent_channels", {stream_id: "1"}) for the next load. */
    public static void saveRecentChannels(Realm realm, Context context) {
        // Keys of a JSON object are unique, so a stream id seen twice is written once; an entry
        // that JSONObject rejects is skipped and the others are still saved.
        JSONObject ids = new JSONObject();
        for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("is_recent", Boolean.TRUE).findAll()) {
            try {
                ids.put(channel.getStream_id(), "1");
            } catch (JSONException ignored) {
            }
        }
        // keySuffix ties the value to the current playlist, so each playlist keeps its own recent
        // list.
        new SettingsStore(context).putString("recent_channels" + SettingsStore.keySuffix, ids.toString());
    }

    /** Keeps the started movies ("recent_movies", {stream_id: {"progress", "time"}}) for the next load. */
    public static void saveRecentMovies(Realm realm, Context context) {
        JSONObject movies = new JSONObject();
        for (MovieModel movie : realm.where(MovieModel.class).equalTo("is_recent", Boolean.TRUE).findAll()) {
            try {
                // Each entry keeps the playback progress and time next to the stream id.
                movies.put(movie.getStream_id(), new JSONObject().put("progress", movie.getProgress()).put("time", movie.getTime()));
            } catch (JSONException ignored) {
            }
        }
        new SettingsStore(context).putString("recent_movies" + SettingsStore.keySuffix, movies.toString());
    }

    /** Keeps the recent series' ids ("recent_series", {series_id: "1"}) for the next load. */
    public static void saveRecentSeries(Realm realm, Context context) {
        JSONObject ids = new JSONObject();
        for (SeriesModel series : realm.where(SeriesModel.class).equalTo("is_recent", Boolean.TRUE).findAll()) {
            try {
                // Series are keyed by series_id, not by stream id.
                ids.put(series.getSeries_id(), "1");
            } catch (JSONException ignored) {
            }
        }
        new SettingsStore(context).putString("recent_series" + SettingsStore.keySuffix, ids.toString());
    }
}
