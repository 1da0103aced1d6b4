/*
 * Opens a movie's info screen the way the contents screen does, using the intent
 * ContentsActivity.openItem starts for stream 201. It waits for the cast list to load, then checks
 * the description and backdrop. It then checks where the cast row, the play button and the trailer
 * button lead.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.db.BoxStoreHolder;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.MovieModel;

public class MovieInfoActivityTest extends AppTest {
    @Test
    public void movieShowsDetailsCastAndOpensActorPlayAndTrailer() throws Exception {
        SplashActivity splash = splash();
        open(splash, xtreamUrl("demo", "demo"));
        // openItem starts its activity on splash, so the intent it records there is the one fed to
        // the info screen.
        ContentsActivity.openItem(splash, BoxStoreHolder.boxStore.where(MovieModel.class).equalTo("stream_id", "201").findFirst());
        MovieInfoActivity a = Robolectric.buildActivity(MovieInfoActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The cast loads after setup, so the test idles until the adapter holds its one actor.
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return a.castAdapter.getItemCount() == 1;
            }
        });
        assertEquals("A courier runs across the city.", a.descriptionText.getText().toString());
        assertEquals("/chase_bg.jpg", a.movie.getBackdrop_url());

        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null before then.
        a.castList.measure(1000, 1000);
        a.castList.layout(0, 0, 1000, 1000);
        a.castList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CastMoviesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("cast_id"));

        a.playButton.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("stream_id"));

        a.trailerButton.performClick();
        // The trailer opens a vnd.youtube: URI built from the movie's trailer key.
        assertEquals("vnd.youtube:trailer11", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
