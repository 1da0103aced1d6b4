package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import app.adapter.MovieProgressViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tv.vivo.player.AppTest;

public class MoviePlayerActivityTest extends AppTest {
    @Test
    public void movieProgressShowsUnderResumeToWatch() throws Exception {
        open(splash(), xtreamUrl("demo", "demo"));
        ActivityController<MoviePlayerActivity> c = Robolectric.buildActivity(MoviePlayerActivity.class,
                new Intent().putExtra("stream_id", "201")).setup();
        MoviePlayerActivity p = c.get();
        idleUntil(() -> p.player.getDuration() > 0);
        assertEquals(6000000, p.player.getDuration());
        p.player.seekTo(1500000);
        c.pause().stop();

        ContentsActivity contents = Robolectric.buildActivity(ContentsActivity.class,
                new Intent().putExtra("selected_menu", ContentsActivity.MOVIES)).setup().get();
        contents.showItems("4000");
        contents.gridView.measure(1000, 1000);
        contents.gridView.layout(0, 0, 1000, 1000);
        MovieProgressViewHolder row = (MovieProgressViewHolder) contents.gridView.findViewHolderForAdapterPosition(0);
        assertEquals("The Chase", row.title.getText().toString());
        ProgressBar bar = row.progressBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(25, bar.getProgress());
    }
}
