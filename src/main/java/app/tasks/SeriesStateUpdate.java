/*
 * Holds one kind and two untyped arguments whose meaning depends on the use. As a list click
 * listener it closes the dialog and passes the tapped position to the series screen as the episode
 * index. As a Realm transaction it either toggles one series' favourite flag or copies the recent
 * lists kept in the settings onto every channel, movie and series row. The load helper gives an
 * empty object for a missing or unreadable setting, so the restore never stops on bad settings.
 */
package app.tasks;

import android.view.View;
import android.widget.AdapterView;

import app.settings.SettingsStore;

import fragments.ChoiceDialog;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import tv.vivo.player.activities.SeriesPlayActivity;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Kind 13 is the episode chooser's list (first SeriesPlayActivity, second its ChoiceDialog).
 * Kinds 15 and 17 are transactions: 15 flips the favourite flag of the series whose id is first
 * (second the SeriesPlayActivity), 17 puts the recent channels, movies (with their progress) and
 * series saved in the settings (first) back on the freshly loaded rows.
 */
public final class SeriesStateUpdate implements AdapterView.OnItemClickListener, Transaction {
    public final int kind;
    public final Object first;
    public final Object second;

    public SeriesStateUpdate(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ChoiceDialog) second).dismiss();
        ((SeriesPlayActivity) first).onEpisodeSelected(position);
    }

    @Override
    public final void execute(Realm realm) {
        // Only 15 has its own case; every other kind takes the restore branch.
        switch (kind) {
            case 15: {
                SeriesModel series = realm.where(SeriesModel.class).equalTo("series_id", (String) first).findFirst();
                // An unknown series id leaves the Realm untouched.
                if (series != null) {
                    series.setIs_favorite(!series.isIs_favorite());
                }
                return;
            }
            default: {
                SettingsStore settings = (SettingsStore) first;
                // The JSON that BoxStoreHolder.saveRecentChannels, saveRecentMovies and
                // saveRecentSeries keep: id -> "1", or for movies id -> {progress, time}.
                JSONObject channels = load(settings, "recent_channels");
                JSONObject movies = load(settings, "recent_movies");
                JSONObject series = load(settings, "recent_series");
                // Each flag is overwritten, so rows no longer in the saved lists stop being
                // recent.
                for (EPGChannel channel : realm.where(EPGChannel.class).findAll()) {
                    channel.setIs_recent(channels.has(channel.getStream_id()));
                }
                for (MovieModel movie : realm.where(MovieModel.class).findAll()) {
                    // optJSONObject gives null when the id is absent or its value is not an
                    // object, such as a plain "1"; both leave the movie not recent and do not
                    // touch its stored progress and time.
                    JSONObject saved = movies.optJSONObject(movie.getStream_id());
                    movie.setIs_recent(saved != null);
                    if (saved != null) {
                        // Fields missing from the saved object read as 0.
                        movie.setProgress(saved.optInt("progress"));
                        movie.setTime(saved.optLong("time"));
                    }
                }
                for (SeriesModel item : realm.where(SeriesModel.class).findAll()) {
                    item.setIs_recent(series.has(item.getSeries_id()));
                }
                return;
            }
        }
    }

    /**
     * Reads key plus the current settings suffix, falling back to "{}"; malformed text is
     * swallowed and yields an empty object, so every has check on it is false.
     */
    public static JSONObject load(SettingsStore settings, String key) {
        try {
            return new JSONObject(settings.prefs.getString(key + SettingsStore.keySuffix, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
