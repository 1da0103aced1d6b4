/*
 * Starts the series player for an episode from the season screen, then checks how episodes play in
 * turn and how resume positions are stored. play waits for the media through ready, and key idles
 * the main looper after each key so posted work runs first. leaveAt restarts the current episode
 * to record where it was left. The tests cover resuming, next and previous, the five-second
 * limits, favourites, the episode chooser, the info and TV control dialogs, and an out-of-range
 * index.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.BoxStoreHolder;

import fragments.ChoiceDialog;

import iptv.vivo.player.R;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.vivo.player.AppTest;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.SeriesPositionModel;

public class SeriesPlayActivityTest extends AppTest {
    /** The player as the seasons screen starts it for the episode at position. */
    private static ActivityController<SeriesPlayActivity> play(int position) throws Exception {
        // The season screen records the intent that playEpisode starts, and that intent builds the
        // player.
        SeasonActivity seasons = SeasonActivityTest.seasons();
        seasons.playEpisode(position);
        ActivityController<SeriesPlayActivity> c = Robolectric.buildActivity(SeriesPlayActivity.class,
                shadowOf(seasons).getNextStartedActivity()).setup();
        ready(c.get());
        return c;
    }

    private static void ready(SeriesPlayActivity p) throws Exception {
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The player may still be null right after setup, so the null check comes before
                // the duration.
                return p.player != null && p.player.getDuration() > 0;
            }
        });
    }

    private static void key(SeriesPlayActivity p, int code) {
        p.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // Idling runs work that the key handling posts, such as showing or removing fragments.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Seeks to ms, then leaves the episode by restarting it; returns what is stored for it. */
    private static long leaveAt(SeriesPlayActivity p, long ms) throws Exception {
        p.player.seekTo(ms);
        // Playing the same index again leaves the episode, which stores the seek position (or
        // clears it) before reloading.
        p.playEpisode(p.episodeIndex);
        ready(p);
        return p.getResumePosition();
    }

    @Test
    public void episodesPlayInTurnAndResumeWhereLeft() throws Exception {
        ActivityController<SeriesPlayActivity> c = play(1);
        SeriesPlayActivity p = c.get();
        // The episode at position 1 streams as id 402 under the demo account.
        assertTrue(p.streamUrl.endsWith("/series/demo/demo/402.mp4"));
        assertEquals(2640000, p.player.getDuration());
        p.player.seekTo(60000);
        c.pause().stop();
        // Stopping the controller stores the 60,000 ms position.
        assertEquals(60000, p.getResumePosition());
        c.restart().resume();
        ready(p);
        assertEquals(60000, p.player.getCurrentPosition());
        // From the episode started at position 1, the next key moves to Storm; next, then
        // previous, step to Arrival and back.
        key(p, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Storm", p.currentEpisode.getTitle());
        p.playNextEpisode();
        assertEquals("Arrival", p.currentEpisode.getTitle());
        p.playPreviousEpisode();
        assertEquals("Storm", p.currentEpisode.getTitle());
        // One record is kept per series, keyed by its name, and it holds the episode last left.
        assertEquals(1, p.settings.getPositionModels().size());
        SeriesPositionModel left = p.settings.getSeriesPosition("Harbour Town");
        assertEquals("Arrival", left.episodeTitle);
    }

    @Test
    public void resumeKeepsNothingWithinFiveSecondsOfEitherEnd() throws Exception {
        SeriesPlayActivity p = play(0).get();
        // Going by the test name, 2,694,000 kept and 2,696,000 dropped fit an episode of 2,700,000
        // ms, whose end limit is 2,695,000; 4,000 falls inside the first five seconds.
        assertEquals(0, leaveAt(p, 4000));
        assertEquals(6000, leaveAt(p, 6000));
        assertEquals(2694000, leaveAt(p, 2694000));
        assertEquals(0, leaveAt(p, 2696000));
    }

    @Test
    public void controlsFavouriteChooserInfoAndBadIndex() throws Exception {
        SeriesPlayActivity p = play(1).get();
        String[] toasts = {"This series added to favorite", "This series removed from favorite"};
        // Two toggles add the series to favourites and then remove it, each time changing the
        // stored flag and the toast.
        for (int i = 0; i < 2; i++) {
            p.toggleFavorite();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(i == 0, BoxStoreHolder.boxStore.where(SeriesModel.class).equalTo("series_id", "301").findFirst().isIs_favorite());
        }

        // The search key opens the episode chooser; picking its first item plays Arrival and
        // dismisses it.
        key(p, KeyEvent.KEYCODE_SEARCH);
        ChoiceDialog chooser = (ChoiceDialog) p.getSupportFragmentManager().findFragmentByTag("fragment_search");
        ListView list = chooser.getView().findViewById(R.id.episode_list);
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Arrival", p.currentEpisode.getTitle());
        assertNull(p.getSupportFragmentManager().findFragmentByTag("fragment_search"));

        // The menu key opens a dialog titled with the series name.
        key(p, KeyEvent.KEYCODE_MENU);
        assertEquals("Harbour Town", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());

        // With the leanback feature set, DPAD_CENTER shows the TV control fragment and a second
        // press removes it; when shown, its title must have a laid-out width.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.leanback", true);
        for (boolean shown : new boolean[]{true, false}) {
            key(p, KeyEvent.KEYCODE_DPAD_CENTER);
            Fragment control = p.getSupportFragmentManager().findFragmentByTag("fragment_series_video_player_tv_control");
            assertEquals(shown, control != null);
            assertTrue(!shown || control.getView().findViewById(R.id.txt_title).getWidth() > 0);
        }

        // Position 2 is past the series' two episodes, so the player shows a toast and is never
        // created.
        Intent bad = new Intent(p.getIntent()).putExtra("episode_pos", 2);
        SeriesPlayActivity none = Robolectric.buildActivity(SeriesPlayActivity.class, bad).setup().get();
        assertEquals("Incorrect episode index", ShadowToast.getTextOfLatestToast());
        assertNull(none.player);
    }
}
