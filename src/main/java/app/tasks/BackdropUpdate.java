package app.tasks;

import io.realm.RealmQuery;
import io.realm.u_2;
import io.realm.v_2;

import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Realm transaction that sets the backdrop URL of a series or a movie
 */
public final class BackdropUpdate implements u_2 {
    public final String id;
    public final String backdropUrl;
    public final int mode;

    /**
     * category 0 updates a series by series_id. Any other value updates a movie by stream_id.
     */
    public BackdropUpdate(int category, String id, String backdropUrl) {
        this.mode = category;
        this.id = id;
        this.backdropUrl = backdropUrl;
    }

    @Override
    public final void f(v_2 realm) {
        switch (this.mode) {
            case 0:
                RealmQuery realmSeriesQuery = realm.D(SeriesModel.class);
                realmSeriesQuery.c("series_id", id);
                SeriesModel series = (SeriesModel) realmSeriesQuery.e();
                // The looked-up series is used without a null check, so id must match a stored
                // series.
                series.setBackdrop_url(backdropUrl);
                return;
            case 1:
            default:
                RealmQuery realmVODQuery = realm.D(MovieModel.class);
                realmVODQuery.c("stream_id", id);
                MovieModel movie = (MovieModel) realmVODQuery.e();
                // As above, id must match a stored movie's stream_id.
                movie.setBackdrop_url(backdropUrl);
                return;
        }
    }
}
