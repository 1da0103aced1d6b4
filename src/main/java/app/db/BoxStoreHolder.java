package app.db;

import android.content.Context;

import io.realm.RealmQuery;
import io.realm.p0_2;
import io.realm.u_2;
import io.realm.v_2;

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
    public static v_2 boxStore;

    public static v_2 getBoxStore(Context context) {
        return v_2.getDefaultInstance();
    }

    /** Starts a playlist's data afresh: everything stored for the playlist before is dropped. */
    public static void initBoxStore(Context context) {
        boxStore = getBoxStore(context);
        boxStore.deleteAll();
    }

    /** A fixed tab is added once per type; provider categories are added as given. */
    public static void addCategory(Context context, String id, String name, String type, boolean fixedTab) {
        v_2 realm = getBoxStore(context);
        if (fixedTab && realm.D(CategoryModel.class).c("id", id).c("type", type).e() != null) {
            return;
        }
        CategoryModel category = new CategoryModel();
        category.id = id;
        category.name = name;
        category.type = type;
        realm.copyToRealm(category);
    }

    public static void saveCategories(Context context, Iterable<CategoryModel> categories, String type) {
        for (CategoryModel category : categories) {
            category.type = type;
        }
        getBoxStore(context).copyToRealm(categories);
    }

    /** The categories of a type, each with the number of items it lists. */
    public static p0_2<CategoryModel> getCategories(Context context, String type) {
        v_2 realm = getBoxStore(context);
        p0_2<CategoryModel> categories = realm.D(CategoryModel.class).c("type", type).d();
        realm.z(new u_2() {
            @Override
            public void f(v_2 r) {
                for (CategoryModel category : categories) {
                    String id = category.getId();
                    int size;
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
    public static p0_2<EPGChannel> getChannels(Context context, String categoryId, String query, String sortOrder) {
        RealmQuery<EPGChannel> channels = getBoxStore(context).D(EPGChannel.class);
        switch (categoryId) {
            case "2000":
                break;
            case "3000":
                channels.b("is_favorite", Boolean.TRUE);
                break;
            case "1000":
                channels.b("is_recent", Boolean.TRUE);
                break;
            default:
                channels.c("category_id", categoryId);
        }
        return sorted(channels.contains("name", query), sortOrder);
    }

    /** sortOrder as AppUtils.getMovieSortOrder gives it. */
    public static p0_2<MovieModel> getMovies(Context context, String categoryId, String query, String sortOrder) {
        RealmQuery<MovieModel> movies = getBoxStore(context).D(MovieModel.class);
        switch (categoryId) {
            case "2000":
                break;
            case "3000":
                movies.b("is_favorite", Boolean.TRUE);
                break;
            case "4000":
                return getRecentMovies(context, query, sortOrder);
            default:
                movies.c("category_id", categoryId);
        }
        return sorted(movies.contains("name", query), sortOrder);
    }

    /** sortOrder as AppUtils.getSeriesSortOrder gives it. */
    public static p0_2<SeriesModel> getSeries(Context context, String categoryId, String query, String sortOrder) {
        RealmQuery<SeriesModel> series = getBoxStore(context).D(SeriesModel.class);
        switch (categoryId) {
            case "2000":
                break;
            case "3000":
                series.b("is_favorite", Boolean.TRUE);
                break;
            case "1000":
                series.b("is_recent", Boolean.TRUE);
                break;
            default:
                series.c("category_id", categoryId);
        }
        return sorted(series.contains("name", query), sortOrder);
    }

    /** The movies started and not cleared ("Resume to watch"). */
    public static p0_2<MovieModel> getRecentMovies(Context context, String query, String sortOrder) {
        return sorted(getBoxStore(context).D(MovieModel.class).b("is_recent", Boolean.TRUE).contains("name", query), sortOrder);
    }

    public static p0_2<SeriesModel> getRecentSeries(Context context, String sortOrder) {
        return sorted(getBoxStore(context).D(SeriesModel.class).b("is_recent", Boolean.TRUE), sortOrder);
    }

    /** Newest first for dates, highest first for ratings, ascending for number and name. */
    private static <E> p0_2<E> sorted(RealmQuery<E> query, String sortOrder) {
        switch (sortOrder) {
            case "added":
            case "last_modified":
                return query.sort(sortOrder, false).d();
            case "rating":
                return query.sort("rating_5based", false).d();
            default:
                return query.sort(sortOrder, true).d();
        }
    }

    /**
     * The live categories holding channels with an archive whose names contain the search text,
     * each with the number of those channels.
     */
    public static p0_2<CategoryModel> getCatchUpCategories(Context context, String search) {
        v_2 realm = getBoxStore(context);
        Map<String, Integer> counts = new HashMap<>();
        for (EPGChannel channel : realm.D(EPGChannel.class).c("tv_archive", "1").d()) {
            counts.merge(channel.getCategory_id(), 1, new BiFunction<Integer, Integer, Integer>() {
                @Override
                public Integer apply(Integer count, Integer one) {
                    return count + one;
                }
            });
        }
        p0_2<CategoryModel> categories = realm.D(CategoryModel.class).c("type", "live_category")
                .g("id", counts.keySet().toArray(new String[0])).contains("name", search).d();
        realm.z(new u_2() {
            @Override
            public void f(v_2 r) {
                for (CategoryModel category : categories) {
                    category.epg_channels = counts.get(category.getId());
                }
            }
        });
        return categories;
    }

    /** A category's channels with an archive, filtered by name and in the live sort. */
    public static p0_2<EPGChannel> getCatchUpChannels(Context context, String categoryId, String search, String sortOrder) {
        return sorted(getBoxStore(context).D(EPGChannel.class).c("category_id", categoryId).c("tv_archive", "1")
                .contains("name", search), sortOrder);
    }

    /** The stored episodes of an M3U series season. */
    public static p0_2<EpisodeModel> loadEpisodes(Context context, String seriesName, String seasonName) {
        return getBoxStore(context).D(EpisodeModel.class).c("series_name", seriesName).c("season", seasonName).d();
    }

    /** Keeps the recent channels' stream ids ("recent_channels", {stream_id: "1"}) for the next load. */
    public static void saveRecentChannels(v_2 realm, Context context) {
        JSONObject ids = new JSONObject();
        for (EPGChannel channel : realm.D(EPGChannel.class).b("is_recent", Boolean.TRUE).d()) {
            try {
                ids.put(channel.getStream_id(), "1");
            } catch (JSONException ignored) {
            }
        }
        new SettingsStore(context).putString("recent_channels" + SettingsStore.keySuffix, ids.toString());
    }

    /** Keeps the started movies ("recent_movies", {stream_id: {"progress", "time"}}) for the next load. */
    public static void saveRecentMovies(v_2 realm, Context context) {
        JSONObject movies = new JSONObject();
        for (MovieModel movie : realm.D(MovieModel.class).b("is_recent", Boolean.TRUE).d()) {
            try {
                movies.put(movie.getStream_id(), new JSONObject().put("progress", movie.getProgress()).put("time", movie.getTime()));
            } catch (JSONException ignored) {
            }
        }
        new SettingsStore(context).putString("recent_movies" + SettingsStore.keySuffix, movies.toString());
    }

    /** Keeps the recent series' ids ("recent_series", {series_id: "1"}) for the next load. */
    public static void saveRecentSeries(v_2 realm, Context context) {
        JSONObject ids = new JSONObject();
        for (SeriesModel series : realm.D(SeriesModel.class).b("is_recent", Boolean.TRUE).d()) {
            try {
                ids.put(series.getSeries_id(), "1");
            } catch (JSONException ignored) {
            }
        }
        new SettingsStore(context).putString("recent_series" + SettingsStore.keySuffix, ids.toString());
    }
}
