/*
 * Checks that a movie's watch position is saved when playback stops, appears in the movies grid
 * under "Resume to watch", and is restored when the same player comes back. The order matters: the
 * player is paused and stopped first, so the position is stored before ContentsActivity reads it.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MovieProgressViewHolder;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tv.vivo.player.AppTest;
import tv.vivo.player.models.CategoryModel;

public class MoviePlayerActivityTest extends AppTest {
    /**
     * Lays the list out at 1000×1000 so the holder at that position exists before it is looked up.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void movieProgressShowsUnderResumeToWatch() throws Exception {
        open(splash(), xtreamUrl("demo", "demo"));
        ActivityController<MoviePlayerActivity> c = Robolectric.buildActivity(MoviePlayerActivity.class,
                new Intent().putExtra("stream_id", "201")).setup();
        MoviePlayerActivity p = c.get();
        // The duration is known only once the media is prepared; seeking before that could be
        // lost.
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return p.player.getDuration() > 0;
            }
        });
        p.player.seekTo(1500000);
        // Pausing and stopping the controller is what leaves the movie at 1,500,000 ms.
        c.pause().stop();

        ContentsActivity contents = Robolectric.buildActivity(ContentsActivity.class,
                new Intent().putExtra("selected_menu", ContentsActivity.MOVIES)).setup().get();
        int resume = 0;
        while (!"Resume to watch".equals(((CategoryModel) contents.categoryAdapter.items.get(resume)).getName())) resume++;
        row(contents.categoryList, resume).itemView.performClick();
        MovieProgressViewHolder movie = (MovieProgressViewHolder) row(contents.gridView, 0);
        assertEquals(1, contents.movieAdapter.getItemCount());
        assertEquals("The Chase", movie.title.getText().toString());
        assertEquals(View.VISIBLE, movie.progressBar.getVisibility());
        // If the bar runs from 0 to 100, 25 puts 1,500,000 ms at a quarter of a 6,000,000 ms
        // movie.
        assertEquals(25, movie.progressBar.getProgress());

        // Restarting the same controller reuses p, which must seek back to the stored position.
        c.restart().resume();
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return p.player.getDuration() > 0;
            }
        });
        assertEquals(1500000, p.player.getCurrentPosition());
    }
}
