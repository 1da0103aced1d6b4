/*
 * Records playback state for one movie in a Realm transaction: it marks the movie recent, stores
 * its progress and time, then has BoxStoreHolder.saveRecentMovies save the recent list. If no
 * movie has the stream id, no fields change, but saveRecentMovies still runs.
 */
package app.tasks;

import io.realm.RealmQuery;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import app.db.BoxStoreHolder;

import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.models.MovieModel;

/**
 * Movie progress update
 */
public final class MovieProgressUpdate implements Transaction {
    public final String streamId;
    public final int progress;
    public final long time;
    public final MoviePlayerActivity activity;

    public MovieProgressUpdate(String streamId, int progress, long time, MoviePlayerActivity activity) {
        this.streamId = streamId;
        this.progress = progress;
        this.time = time;
        this.activity = activity;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery realmMovieQuery = realm.where(MovieModel.class);
        realmMovieQuery.equalTo("stream_id", streamId);
        MovieModel model = (MovieModel) realmMovieQuery.findFirst();
        if (model != null) {
            model.setIs_recent(true);
            model.setProgress(progress);
            model.setTime(time);
        }
        BoxStoreHolder.saveRecentMovies(realm, activity);
    }
}
