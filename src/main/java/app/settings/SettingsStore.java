/*
 * All instances read one preferences file and share the static keySuffix, which the constructor
 * and setPlaylistUrl recompute, so the latest instance made or the last URL set decides which
 * playlist's keys are used. Writes go through apply, which changes the in-memory values at once
 * and saves to disk in the background. Typed values are stored as Gson JSON strings and read back
 * with TypeToken, and missing strings yield null or an empty list.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeriesPositionModel;
import tv.vivo.player.models.WordModels;
import tv.vivo.player.utils.PtWords;

/**
 * The app's settings, kept in the "PREF" shared preferences. Keys that belong to one playlist end
 * with keySuffix, which follows the playlist URL in use.
 */
public class SettingsStore {
    /** The current playlist URL without : / . ? = &, e.g. "httphostgetphpusernameu". */
    public static String keySuffix = "";

    public final Context context;
    public final SharedPreferences prefs;
    public final Gson gson = new Gson();
    /** Parsed once, so an entry removed from the list stays removed until the list is saved. */
    private List<SeriesPositionModel> positionModels;

    public SettingsStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        // Making any instance refreshes the shared suffix from the stored URL, so the suffix
        // follows the last saved playlist.
        keySuffix = suffixOf(getPlaylistUrl());
    }

    public static String suffixOf(String playlistUrl) {
        // A null URL gives an empty suffix, so keys fall back to their bare names.
        return playlistUrl == null ? "" : AppUtils.sanitizeFileName(playlistUrl);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * putLong and setInt take the value before the key, the reverse of putString.
     */
    public void putLong(long value, String key) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    public WordModels getWordModels() {
        return PtWords.loadWordModels(context);
    }

    /** The app info the backend last answered, or null before the first answer. */
    public AppInfoModel getAppInfo() {
        // Gson returns null for an empty string, which is the default when app_info was never
        // saved.
        return gson.fromJson(prefs.getString("app_info", ""), AppInfoModel.class);
    }

    /** The playlist at last_playlist_position, or null when there is none. */
    public AppInfoModel.UrlModel getUrlModel() {
        AppInfoModel appInfo = getAppInfo();
        int position = prefs.getInt("last_playlist_position", 0);
        // The index is checked against the URL list size, so a saved position beyond the list
        // gives null, not an exception.
        if (appInfo == null || !AppUtils.isIndexInRange(appInfo.getUrlList().size(), position)) {
            return null;
        }
        return appInfo.getUrlList().get(position);
    }

    /**
     * The expiry date of the account behind a playlist URL, as its login stored it ("exp_date" with
     * that playlist's suffix, in seconds); "" when none is stored or the account never expires.
     */
    public String formatUrl(String url) {
        String expDate = prefs.getString("exp_date" + suffixOf(url), "");
        // Blank or non-digit values give ""; a stored "120" means 120 seconds, so the date of
        // 120000 ms is formatted.
        if (AppUtils.isBlank(expDate) || !TextUtils.isDigitsOnly(expDate)) {
            return "";
        }
        return AppUtils.formatDate(Long.parseLong(expDate) * 1000L, "yyyy-MM-dd");
    }

    public String getPlaylistUrl() {
        return prefs.getString("m3u_url", "");
    }

    public void setPlaylistUrl(String url) {
        putString("m3u_url", url);
        keySuffix = suffixOf(url);
    }

    /** True while the playlist is an M3U file, whose items carry their own URLs. */
    public void setM3uMode(boolean m3uMode) {
        putBoolean("is_m3u", m3uMode);
    }

    public boolean isDatabaseMode() {
        // Reads the same is_m3u flag that setM3uMode writes; false until it is set.
        return prefs.getBoolean("is_m3u", false);
    }

    /** The Xtream server, ending with "/" as Retrofit wants a base URL. */
    public String getBaseUrl() {
        // The "/" is added even when no server is stored, which gives just "/".
        return prefs.getString("server_url", "") + "/";
    }

    public String getUsername() {
        return prefs.getString("username", "");
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public void setLastLoadedDate(String date) {
        putString("last_loaded_date", date);
    }

    public List<SeriesPositionModel> getPositionModels() {
        // A missing or empty value gives null from Gson, which is replaced by an empty list so
        // callers can always iterate and add.
        if (positionModels == null) {
            positionModels = gson.fromJson(prefs.getString("series_position_model" + keySuffix, ""),
                    new TypeToken<ArrayList<SeriesPositionModel>>() {}.getType());
            if (positionModels == null) {
                positionModels = new ArrayList<>();
            }
        }
        return positionModels;
    }

    /** The resume entry of a series, or null. */
    public SeriesPositionModel getSeriesPosition(String seriesName) {
        for (SeriesPositionModel model : getPositionModels()) {
            // The first entry with a matching name wins.
            if (model.getSeriesName().equals(seriesName)) {
                return model;
            }
        }
        return null;
    }

    /** The season SeasonActivity last opened, for SeriesPlayActivity in Xtream mode. */
    public List<EpisodeModel> getCachedEpisodes() {
        List<EpisodeModel> episodes = gson.fromJson(prefs.getString("cached_episodes", ""),
                new TypeToken<ArrayList<EpisodeModel>>() {}.getType());
        return episodes != null ? episodes : new ArrayList<>();
    }

    public void setCachedEpisodes(List<EpisodeModel> episodes) {
        putString("cached_episodes", gson.toJson(episodes));
    }
}
