package zz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.db.BoxStoreHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.models.MovieModel;

public class ProbeT9Test extends AppTest {
    @Test
    public void reload() throws Exception {
        SplashActivity s = splash();
        open(s, xtreamUrl("demo", "demo"));
        ActivityController<MoviePlayerActivity> c = Robolectric.buildActivity(MoviePlayerActivity.class,
                new Intent().putExtra("stream_id", "201")).setup();
        MoviePlayerActivity p = c.get();
        idleUntil(() -> p.player.getDuration() > 0);
        p.player.seekTo(1500000);
        c.pause().stop();
        open(s, xtreamUrl("demo", "demo"));
        MovieModel m = BoxStoreHolder.boxStore.D(MovieModel.class).c("stream_id", "201").e();
        System.out.println("PROBE recent=" + m.is_recent + " progress=" + m.progress + " time=" + m.time);
        assertEquals(1500000, m.time);
    }
}
