/*
 * Click handler shared by the buttons of the cast movies screen, switched on the kind given at
 * construction. Every kind but back reads activity.castMovie, which CastListener kind 1 sets when
 * a credit gains focus or is clicked. The trailer path only starts a request and leaves the rest
 * to CastMoviesCallback.
 */
package listeners;

import android.view.View;

import api.ApiClient;

import app.db.BoxStoreHolder;
import app.util.AppUtils;
import app.widget.ToastFactory;

import io.realm.RealmResults;

import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.activities.ContentsActivity;

/**
 * Buttons of the cast movies screen: 0 back, 1 find the shown movie in the playlist, any other
 * kind its trailer. Nothing happens while no movie is shown.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final CastMoviesActivity activity;
    public final int kind;

    public ButtonClickListener(CastMoviesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Back is handled before the movie check, so it works even while the list is empty.
        if (kind == 0) {
            activity.finish();
            return;
        }
        if (activity.castMovie == null) {
            return;
        }
        switch (kind) {
            case 1: {
                // The stored movies whose names hold the title; the first one opens its info.
                RealmResults movies = BoxStoreHolder.getMovies(activity, "2000", activity.castMovie.get_Title(),
                        AppUtils.getMovieSortOrder(activity));
                if (movies.isEmpty()) {
                    ToastFactory.create(activity, "This movie is not in your playlist").show();
                    return;
                }
                // openItem picks the screen from the item's type, the same way the contents screen
                // does.
                ContentsActivity.openItem(activity, movies.get(0));
                return;
            }
            default:
                // The movie's TMDB videos; CastMoviesCallback kind 1 opens the trailer among them.
                ApiClient.create("https://api.themoviedb.org/3/").fetch("movie/" + activity.castMovie.getId()
                                + "/videos?api_key=" + "YOUR_TMDB_API_KEY")
                        .enqueue(new CastMoviesCallback(activity, 1));
                return;
        }
    }
}
