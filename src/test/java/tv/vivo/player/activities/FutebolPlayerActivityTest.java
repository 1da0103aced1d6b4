/*
 * Checks FutebolPlayerActivity against a stream on the stub server. player() builds the screen
 * from the Intent extras it reads, and shown() commits pending fragment work before looking up an
 * overlay by tag. The tests cover a single media entry, toggling the phone and TV overlays, and
 * closing on error or on the end of playback.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;


import iptv.vivo.player.R;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import media.Player;

import tv.vivo.player.AppTest;

public class FutebolPlayerActivityTest extends AppTest {
    /**
     * The overlay's tag depends on the device kind. The leanback feature switches it from PHONE to
     * TV.
     */
    private static final String PHONE = "fragment_catch_up_video_player_phone_control";
    private static final String TV = "fragment_catch_up_video_player_tv_control";

    private static FutebolPlayerActivity player(String streamId) throws Exception {
        Intent intent = new Intent().putExtra("futebol_url", stub().url() + "live/demo/demo/" + streamId + ".m3u8")
                .putExtra("futebol_name", "News One").putExtra("futebol_stream_id", streamId);
        return Robolectric.buildActivity(FutebolPlayerActivity.class, intent).setup().get();
    }

    private static boolean shown(FutebolPlayerActivity screen, String tag) throws Exception {
        // Fragment transactions are posted, so idle() runs them before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Test
    public void streamPlaysAsOneMediaEntry() throws Exception {
        FutebolPlayerActivity screen = player("101");

        // The URL becomes exactly one media entry.
        assertEquals(1, screen.mediaItems.size());
        assertEquals(screen.streamUrl, screen.mediaItems.get(0).uriItem.uri.toString());
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return screen.player.isPlaying();
            }
        }));
        screen.showControlFragment();
        assertTrue(shown(screen, PHONE));
        // Once playing, the control overlay shows the stream's HLS MIME type.
        assertEquals("application/vnd.apple.mpegurl", ((TextView) screen.phoneControlFragment.getView()
                .findViewById(R.id.txt_stream_info)).getText().toString());
    }

    @Test
    public void overlayTogglesUnderItsDeviceTagAndInfoShowsTheChannel() throws Exception {
        FutebolPlayerActivity screen = player("101");

        screen.playerView.performClick();
        assertTrue(shown(screen, PHONE));
        // DPAD_CENTER toggles the overlay. After the leanback feature is set, the same key opens
        // the TV overlay, so the device kind is checked on each press.
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        assertFalse(shown(screen, PHONE));
        shadowOf(screen.getPackageManager()).setSystemFeature("android.software.leanback", true);
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        assertTrue(shown(screen, TV));
        // MENU opens a dialog titled with the channel name from the Intent.
        screen.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        assertEquals("News One", title.getText().toString());
    }

    @Test
    public void endOrErrorClosesOverlaysAndScreen() throws Exception {
        // The stub has no stream 999, so playback fails and the screen finishes by itself.
        FutebolPlayerActivity failing = player("999");
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return failing.isFinishing();
            }
        }));

        FutebolPlayerActivity ending = player("101");
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ending.player.isPlaying();
            }
        });
        ending.showControlFragment();
        assertTrue(shown(ending, PHONE));
        // Reaching STATE_ENDED closes the overlay, finishes the screen and clears the player
        // field.
        ending.onPlaybackState(Player.STATE_ENDED);
        assertTrue(ending.isFinishing());
        assertFalse(shown(ending, PHONE));
        assertNull(ending.player);
    }
}
