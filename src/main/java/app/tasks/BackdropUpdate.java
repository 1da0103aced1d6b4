/*
 * Writes a backdrop URL onto one stored row inside a Realm transaction: mode 0 looks up a series
 * by series_id, and every other mode looks up a movie by stream_id.
 */
package app.tasks;

import io.realm.RealmQuery;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Realm transaction that sets the backdrop URL of a series or a movie
 */
public final class BackdropUpdate implements Transaction {
    public final String id;
    public final String backdropUrl;
    public final int mode;

    public BackdropUpdate(int category, String id, String backdropUrl) {
        this.mode = category;
        this.id = id;
        this.backdropUrl = backdropUrl;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            // Only the first matching row is updated; the setter on the managed object is written
            // when the transaction commits.
            case 0:
                RealmQuery realmSeriesQuery = realm.where(SeriesModel.class);
                realmSeriesQuery.equalTo("series_id", id);
                SeriesModel series = (SeriesModel) realmSeriesQuery.findFirst();
                series.setBackdrop_url(backdropUrl);
                return;
            case 1:
            default:
                RealmQuery realmVODQuery = realm.where(MovieModel.class);
                realmVODQuery.equalTo("stream_id", id);
                MovieModel movie = (MovieModel) realmVODQuery.findFirst();
                movie.setBackdrop_url(backdropUrl);
                return;
        }
    }
}
