/*
 * Base screen that loads a provider's content, either as an M3U playlist run by M3uPlaylistTask or
 * through an Xtream-style login followed by a chain of API requests. openPlaylist picks the saved
 * URL and decides which path applies. It extracts the server and credentials, then either starts
 * loading or opens on data already stored. Loading state is a static flag shared by all instances:
 * loadPlaylist sets it and UiTask's execute clears it. The request chain runs loadVodCategories,
 * loadLiveCategories, loadSeriesCategories, loadSeriesStreams and loadFavorites in that order
 * through CategoryCallback, and ends with showProgress(true).
 */
package app.tasks;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import io.realm.Realm;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeSet;

import app.tasks.load.M3uPlaylistTask;
import app.tasks.load.StreamLoadTask;

import app.db.BoxStoreHolder;

import api.ApiClient;

import app.util.AppUtils;

import callback.CallbackWrapper;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;

import base.BaseActivity;

import app.settings.SettingsStore;

/**
 * Activity for loading data from provider
 */
public abstract class LoaderActivity extends BaseActivity {
    /**
     * Fallback playlist position, used when the saved one is past the end of the URL list.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Category type keys; addCategoryTabs gives the VOD type a Resume to watch tab instead of
     * Recently Viewed.
     */
    protected static final String VOD_CATEGORIES = "vod_category";
    protected static final String LIVE_CATEGORIES = "live_category";
    protected static final String SERIES_CATEGORIES = "series_category";

    /**
     * Day-precision format used when the request chain records the last loaded date.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public final XtreamPlayerAPP player = XtreamPlayerAPP.getInstance();

    /**
     * Keys may contain the !@#% separator; findCategoryKey compares only the piece after it.
     */
    public HashMap groupMap;

    public HashMap categoryMap;

    public M3uPlaylistTask loadTask;

    public StreamLoadTask liveTask;
    public StreamLoadTask movieTask;
    public StreamLoadTask seriesTask;

    public Realm realm;

    /**
     * Loading lock
     */
    public static boolean loading;

    public String username;

    public String password;

    /**
     * Static synchronized, so it locks LoaderActivity.class, the same monitor loadPlaylist takes
     * to read the flag.
     */
    public synchronized static void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    public abstract void showProgress(boolean show);

    public final String findCategoryKey(String s) {
        // Keys are walked in sorted order, so when two keys share a name the first in that order
        // wins. Example: with keys A!@#%News and B!@#%News, findCategoryKey("news") returns
        // A!@#%News; a key without the separator is compared whole.
        for (String key : new TreeSet<String>(groupMap.keySet())) {
            String result = key.contains("!@#%") ? key.split("!@#%")[1] : key;
            if (result.equalsIgnoreCase(s)) {
                return key;
            }
        }

        return null;
    }

    /**
     * Starts the chain with the live category request, type 1; if building or enqueueing throws,
     * the chain goes on at the next step instead of stopping.
     */
    public final void loadVodCategories() {
      try {
          ApiClient
            .create(settings.getBaseUrl())
            .getLiveCategories(
                username,
                password
            )
            .enqueue(
              new CategoryCallback(
                  this,
                  1
              )
            );
      } catch (Exception ex) {
          loadLiveCategories();
      }
    }

    /**
     * Sends the live stream request, type 3, whose callback continues with loadSeriesStreams.
     */
    public final void loadSeriesCategories() {
      try {
          ApiClient
            .create(settings.getBaseUrl())
            .getLiveStreams(
                username,
                password
            )
            .enqueue(
                  new CategoryCallback(
                          this,
                          3
                  )
            );
      } catch (Exception ex) {
          loadSeriesStreams();
      }
    }

    /**
     * Sends the series category request, type 2, whose callback continues with
     * loadSeriesCategories.
     */
    public final void loadLiveCategories() {
      try {
          ApiClient
            .create(settings.getBaseUrl())
            .getSeriesCategories(
                    username,
                    password
            )
            .enqueue(
                  new CategoryCallback(
                          this,
                          2
                  )
            );
      } catch (Exception ex) {
          loadSeriesCategories();
      }
    }

    /**
     * Final step: sends the series request, type 5; if it cannot be enqueued, the chain ends here
     * with the date stamp and showProgress(true).
     */
    public final void loadFavorites() {
      try {
          ApiClient
            .create(settings.getBaseUrl())
            .getSeries(
                    username,
                    password
            )
            .enqueue(
                  new CategoryCallback(
                          this,
                          5
                  )
            );
      } catch (Exception ex) {
          settings.setLastLoadedDate(dateFormat.format(new Date()));

          showProgress(true);
      }
    }

    /**
     * Sends the VOD stream request, type 4, whose callback continues with loadFavorites.
     */
    public final void loadSeriesStreams() {
      try {
          ApiClient
            .create(settings.getBaseUrl())
            .getVodStreams(
                    username,
                    password
            )
            .enqueue(
                    new CategoryCallback(
                        this,
                        4
                    )
            );
      } catch (Exception ex) {
          loadFavorites();
      }
    }

    /**
     * Starts loading the playlist unless a load is already running
     *
     * @param url playlist URL
     */
    public final void loadPlaylist(final String url) {
        settings = new SettingsStore(this);

        boolean isLoading;
        // Reads the flag under the class lock that setLoading uses. While a load is running the
        // call does nothing at all, not even saving the URL.
        synchronized (LoaderActivity.class) {
            isLoading = loading;
        }

        if (!isLoading) {
            // When the stored data is still usable for this URL, only the URL is saved and the
            // screen is told loading is done.
            if (AppUtils.needsPlaylistReload(this, url)) {
                setLoading(true);

                BoxStoreHolder.initBoxStore(this);

                settings.setPlaylistUrl(url);
                settings.putLong(System.currentTimeMillis(), "last_loaded_time");

                // A previous task that has not finished is flagged and cancelled before the field
                // is replaced by the new task.
                if (loadTask != null) {
                    if (!loadTask.finished) {
                        loadTask.cancelRequested = true;
                        loadTask.cancel(true);
                    }
                }

                loadTask = new M3uPlaylistTask();
                loadTask.url = url;
                // Type 6 ends with showProgress(true); 7 and 8 reach UiTask's default branch, so
                // each ends with showProgress(false).
                loadTask.successCallback = new UiTask(this, 6);
                loadTask.errorCallback = new UiTask(this, 7);
                loadTask.connectionCallback = new UiTask(this, 8);
                loadTask.execute(null, null);
            } else {
                settings.setPlaylistUrl(url);
                showProgress(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsStore settings = this.settings;
        int timeValue = 1;
        try {
            // Any error reading the preference keeps the default 1, giving 24-hour HH:mm; only 0
            // selects 12-hour hh:mm a.
            timeValue = settings.prefs.getInt("current_time_format", 1);
        } catch (Exception ex) {
        }
        XtreamPlayerAPP.timeFormat = timeValue == 0 ? "hh:mm a" : "HH:mm";
        // realm must be set here, since CategoryCallback writes the stream lists through it.
        realm = BoxStoreHolder.getBoxStore(this);
    }

    public final void authenticate(final String s) {

        try {
            String userStored = username;
            String passwordStored = password;

            // Without both credentials the playlist URL is loaded as M3U; the same fallback runs
            // if the login request cannot be built or enqueued.
            if (AppUtils.isBlank(userStored) || AppUtils.isBlank(passwordStored)) {
                settings.setM3uMode(true);
                loadPlaylist(settings.getPlaylistUrl());
                return;
            }

            ApiClient
              .create(settings.getBaseUrl())
              .login(
                      userStored,
                      passwordStored
              )
              .enqueue(
                    new CallbackWrapper(29, this, s)
            );
        } catch (Exception ex) {
            settings.setM3uMode(true);
            loadPlaylist(settings.getPlaylistUrl());
        }
    }

    /**
     * Opens the app info's playlist at last_playlist_position: an Xtream URL logs in and loads, or
     * opens on its cached data; any other URL loads as an M3U list.
     */
    public final void openPlaylist(final AppInfoModel appInfoModel) {
        int lastPlaylistPosition = DEFAULT_VALUE;
        try {
            lastPlaylistPosition = this.settings.prefs.getInt("last_playlist_position", 0);
        } catch (Exception e) {
        }
        // Clamps a stale position: with 3 URLs and a saved position of 5, 2 < 5, so the position
        // is reset to 0 and the reset is saved.
        if (appInfoModel.getUrlList().size() - 1 < lastPlaylistPosition) {
            final SharedPreferences.Editor editor = this.settings.prefs.edit();
            editor.putInt("last_playlist_position", DEFAULT_VALUE);
            editor.apply();
            lastPlaylistPosition = DEFAULT_VALUE;
        }
        final String str = appInfoModel.getUrlList().get(lastPlaylistPosition).getUrl();
        final String[] split = str.split("/");
        if ((str.contains("username=") && str.contains("password=")) || str.contains("/playlist/") || split.length >= 5) {
            settings.setM3uMode(false);
            settings = new SettingsStore(this);
            try {
                URL url = new URL(str);
                StringBuilder sb = new StringBuilder();
                sb.append(url.getProtocol());
                sb.append("://");
                sb.append(url.getAuthority());
                final SharedPreferences.Editor serverUrlEditor = this.settings.prefs.edit();
                serverUrlEditor.putString("server_url", sb.toString());
                serverUrlEditor.apply();
                // Credential sources are tried in this order: query parameters, then the
                // /playlist/ path form, then the fourth and fifth path pieces.
                if (str.contains("username=") && str.contains("password=")) {
                    for (String str2 : Uri.parse(str).getQuery().split("&")) {
                        String[] split2 = str2.split("=");
                        // Pairs that do not split into exactly two pieces are skipped, so an empty
                        // value or one containing = leaves that credential unchanged.
                        if (split2.length == 2) {
                            String trim = split2[0];
                            String trim2 = split2[1];
                            if (trim.equalsIgnoreCase("username")) {
                                username = trim2;
                            } else if (trim.equalsIgnoreCase("password")) {
                                password = trim2;
                            } else {
                                trim.equalsIgnoreCase("type");
                                trim.equalsIgnoreCase("output");
                            }
                        }
                    }
                } else if (str.contains("/playlist/")) {
                    // Example: a URL ending in /playlist/u1/p1/m3u gives username u1 and password
                    // p1.
                    String[] split3 = str.split("/playlist/")[1].split("/");
                    username = split3[0];
                    password = split3[1];
                } else if (split.length >= 5) {
                    // Uses the five-piece path form from the check above: user is split[3] and
                    // pass is split[4].
                    username = split[3];
                    password = split[4];
                }
                // When a reload is due, the store is reinitialized and login starts; otherwise the
                // stored data is reused, and only the saved server time offset is restored before
                // the loaded state is shown.
                if (AppUtils.needsPlaylistReload(this, str)) {
                    BoxStoreHolder.initBoxStore(this);

                    this.settings.setPlaylistUrl(str);
                    this.settings.putLong(System.currentTimeMillis(), "last_loaded_time");
                    authenticate(str);

                } else {
                    final SettingsStore settingsStore2 = this.settings;
                    long serverTimeOffset = 0L;
                    try {
                        // The preference key is read as spelled, sever_time_offset; a missing key
                        // or read error gives an offset of 0.
                        serverTimeOffset = settingsStore2.prefs.getLong("sever_time_offset", 0L);
                    } catch (Exception e) {
                    }
                    XtreamPlayerAPP.serverTimeOffset = serverTimeOffset;
                    this.settings.setPlaylistUrl(str);
                    showProgress(true);
                }
            } catch (Exception e) {
                // A malformed URL or any parsing error, such as a /playlist/ URL with no password
                // piece, ends with showProgress(false) rather than a crash.
                e.printStackTrace();
                showProgress(false);
            }
        } else {
            // Anything else is loaded as a plain M3U playlist.
            settings.setM3uMode(true);
            loadPlaylist(str);
        }
    }

    /**
     * Puts the favourites, recents and movie progress saved in the settings back on the freshly
     * loaded rows, recreating the box store twice, each time with its own SettingsStore.
     */
    public final void restoreUserData() {
        BoxStoreHolder.boxStore = BoxStoreHolder.getBoxStore(this);

        SettingsStore s = new SettingsStore(this);

        BoxStoreHolder.boxStore.executeTransaction(new FavoriteChannelsRestore(s, 20));
        BoxStoreHolder.boxStore = BoxStoreHolder.getBoxStore(this);

        s = new SettingsStore(this);

        BoxStoreHolder.boxStore.executeTransaction(new SeriesStateUpdate(17, s, this));
    }

    public final void addCategoryTabs(String categoryType) {

        // Tab ids are fixed: VOD gets 4000 Resume to watch, 2000 All and 3000 Favorites; other
        // types get 2000 All, 1000 Recently Viewed and 3000 Favorites, added in that order.
        if (categoryType.equalsIgnoreCase(LoaderActivity.VOD_CATEGORIES)) {
            BoxStoreHolder.addCategory(this, "4000", "Resume to watch", categoryType, true);
        }
        BoxStoreHolder.addCategory(this, "2000", "All", categoryType, true);

        if (!categoryType.equalsIgnoreCase(LoaderActivity.VOD_CATEGORIES))
            BoxStoreHolder.addCategory(this, "1000", "Recently Viewed", categoryType, true);

        BoxStoreHolder.addCategory(this, "3000", "Favorites", categoryType, true);
    }

    public final void addCategoryItems(TreeSet<String> categories, String categoryType) {
        int index = 0;
        // Ids are positions in the set's sorted order, starting at 0, and the stored name is the
        // piece after !@#% when present. Example: A!@#%News and B!@#%Kids give id 0 News and id 1
        // Kids.
        for (String category : categories) {
            String result = String.valueOf(index);
            category = category.contains("!@#%") ? category.split("!@#%")[1] : category;
            BoxStoreHolder.addCategory(this, result, category, categoryType, false);
            index++;
        }
    }
}
