/*
 * Removes items from the recently viewed lists in one Realm transaction, then saves the affected
 * list again through BoxStoreHolder. Every row whose id is in ids is cleared: mode 0 handles
 * channels by stream_id, mode 1 movies by stream_id, and any other mode series by series_id.
 */
package app.tasks;

import android.content.Context;

import app.db.BoxStoreHolder;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;
import io.realm.RealmResults;
import io.realm.RealmCollectionIterator;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Recent items update
 */
public final class RecentClear implements Transaction {
    public final String[] ids;
    public final Context context;
    public final int mode;

    public RecentClear(String[] ids, Context context, int category) {
        this.mode = category;
        this.ids = ids;
        this.context = context;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                RealmQuery realmChannelQuery = realm.where(EPGChannel.class);
                // Ids that match no row are ignored; the recent channel list is saved even when
                // nothing changed.
                realmChannelQuery.in("stream_id", ids);
                RealmResults channels = realmChannelQuery.findAll();
                OsResults.Iterator channelIterator = new RealmCollectionIterator(channels);
                while (channelIterator.hasNext()) {
                    EPGChannel channel = (EPGChannel) channelIterator.next();
                    channel.setIs_recent(false);
                }
                BoxStoreHolder.saveRecentChannels(realm, context);
                return;
            case 1:
                RealmQuery realmVODQuery = realm.where(MovieModel.class);
                realmVODQuery.in("stream_id", ids);
                RealmResults movies = realmVODQuery.findAll();
                OsResults.Iterator movieIterator = new RealmCollectionIterator(movies);
                while (movieIterator.hasNext()) {
                    MovieModel movie = (MovieModel) movieIterator.next();
                    // Movies also have progress and time reset to 0, so no playback position is
                    // kept for a cleared movie.
                    movie.setIs_recent(false);
                    movie.setProgress(0);
                    movie.setTime(0L);
                }
                BoxStoreHolder.saveRecentMovies(realm, context);
                return;
            default:
                RealmQuery realmSeriesQuery = realm.where(SeriesModel.class);
                // Series are matched on series_id, not on stream_id as channels and movies are.
                realmSeriesQuery.in("series_id", ids);
                RealmResults series = realmSeriesQuery.findAll();
                OsResults.Iterator seriesIterator = new RealmCollectionIterator(series);
                while (seriesIterator.hasNext()) {
                    SeriesModel serie = (SeriesModel) seriesIterator.next();
                    serie.setIs_recent(false);
                }
                BoxStoreHolder.saveRecentSeries(realm, context);
                return;
        }
    }
}
