package app.tasks;

import android.content.Context;

import app.db.BoxStoreHolder;

import io.realm.RealmQuery;
import io.realm.internal.r_2;
import io.realm.p0_2;
import io.realm.p_2;
import io.realm.u_2;
import io.realm.v_2;

import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Recent items update
 */
public final class RecentClear implements u_2 {
    public final String[] ids;
    public final Context context;
    public final int mode;

    /**
     * ids are stream ids for channels (0) and movies (1). For any other category they are series
     * ids.
     */
    public RecentClear(String[] ids, Context context, int category) {
        this.mode = category;
        this.ids = ids;
        this.context = context;
    }

    @Override
    public final void f(v_2 realm) {
        switch (this.mode) {
            case 0:
                RealmQuery realmChannelQuery = realm.D(EPGChannel.class);
                // Matches any id in the array. Ids with no stored row are ignored, and an empty
                // array matches nothing.
                realmChannelQuery.g("stream_id", ids);
                p0_2 channels = realmChannelQuery.d();
                r_2 channelIterator = new p_2(channels);
                while (channelIterator.hasNext()) {
                    EPGChannel chanel = (EPGChannel) channelIterator.next();
                    chanel.setIs_recent(false);
                }
                // Runs after the flags are cleared, and runs even if no row matched.
                BoxStoreHolder.saveRecentChannels(realm, context);
                return;
            case 1:
                RealmQuery realmVODQuery = realm.D(MovieModel.class);
                realmVODQuery.g("stream_id", ids);
                p0_2 movies = realmVODQuery.d();
                r_2 movieIterator = new p_2(movies);
                while (movieIterator.hasNext()) {
                    MovieModel movie = (MovieModel) movieIterator.next();
                    movie.setIs_recent(false);
                    // Movies also lose their saved progress and time, so the playback position
                    // resets to 0.
                    movie.setProgress(0);
                    movie.setTime(0L);
                }
                BoxStoreHolder.saveRecentMovies(realm, context);
                return;
            default:
                RealmQuery realmSeriesQuery = realm.D(SeriesModel.class);
                // Series are keyed by series_id, not stream_id.
                realmSeriesQuery.g("series_id", ids);
                p0_2 series = realmSeriesQuery.d();
                r_2 seriesIterator = new p_2(series);
                while (seriesIterator.hasNext()) {
                    SeriesModel serie = (SeriesModel) seriesIterator.next();
                    serie.setIs_recent(false);
                }
                BoxStoreHolder.saveRecentSeries(realm, context);
                return;
        }
    }
}
