/*
 * Checks the cast-member movie list after logging in with the demo account. It opens the screen
 * for cast id 7, waits for its single row, and checks the row's texts. It then clicks find-movie,
 * trailer and back in turn, checking the Intent or finish each click produces.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.adapter.CastMovieViewHolder;

import iptv.vivo.player.R;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.vivo.player.AppTest;

public class CastMoviesActivityTest extends AppTest {
    @Test
    public void actorMoviesListWithFindTrailerAndBack() throws Exception {
        open(splash(), xtreamUrl("demo", "demo"));
        CastMoviesActivity a = Robolectric.buildActivity(CastMoviesActivity.class,
                new Intent().putExtra("cast_id", "7")).setup().get();
        // The adapter fills after the screen is set up, so the test polls until the one expected
        // row is there.
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return a.adapter.getItemCount() == 1;
            }
        });
        assertEquals(View.GONE, a.progressLayout.getVisibility());
        assertEquals("The Chase", a.nameText.getText().toString());
        // The list has no size until it is measured and laid out, and without a size no view
        // holder exists for position 0.
        a.moviesList.measure(1000, 1000);
        a.moviesList.layout(0, 0, 1000, 1000);
        CastMovieViewHolder row = (CastMovieViewHolder) a.moviesList.findViewHolderForAdapterPosition(0);
        assertEquals("The Chase", row.title.getText().toString());
        assertEquals("3.5", row.rating.getText().toString());

        a.findMovieButton.performClick();
        // getNextStartedActivity removes the Intent it returns, so the trailer check below sees
        // only the Intent the trailer click starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("stream_id"));

        a.watchTrailerButton.performClick();
        // The trailer Intent is started later, not inside performClick, so the test peeks without
        // consuming until it appears.
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        assertEquals("vnd.youtube:trailer11", shadowOf(a).getNextStartedActivity().getDataString());

        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }
}
