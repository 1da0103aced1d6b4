/*
 * Checks the splash screen's start-up against the local server. The first test covers device
 * registration, the Crashlytics user id, the device details and progress shown, and the activation
 * dialog that ends in closing the app. The second covers an unreachable backend, which leads to
 * the playlist screen only when no app info was saved before, and shows the activation dialog
 * again when it was. The last test covers the back key. Tests that point `stubs.url` at a dead
 * port call `stub()` afterwards to restore it for the tests that follow.
 */
package tv.vivo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.gson.JsonObject;

import dialog.ChoiceDialog;
import dialogs.ActivationDialog;

import iptv.vivo.player.R;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tv.vivo.player.activities.PlayListActivity;

public class SplashActivityTest extends AppTest {
    private static final String MAC = "46:b3:1a:da:82:99";


    @Test
    public void startRegistersTheDeviceAndShowsTheActivationDialog() throws Exception {
        // The Crashlytics user id is cleared first, so the later wait can only succeed if this
        // splash run sets it to the MAC.
        UserMetadata crashlyticsUser = FirebaseApp.getInstance().get(FirebaseCrashlytics.class).core.controller.userMetadata;
        crashlyticsUser.userId.set(null, false);
        crashlyticsUser.storedUserId = null;
        // The number of devices already recorded is the index at which this run's registration
        // will appear.
        int registered = stub().devices.size();
        SplashActivity splash = splash();

        JsonObject device = stub.devices.get(registered);
        assertEquals(com.bumptech.glide.e_2.b(AppUtils.getDeviceId(splash)), device.get("device_id").getAsString());
        assertEquals("Android", device.get("device_type").getAsString());
        // The version must be "w-tv-3.5.0" or "w-phone-3.5.0".
        assertTrue(device.get("version").getAsString().matches("w-(tv|phone)-3\\.5\\.0"));
        assertEquals("878727", splash.settings.getAppInfo().getDevice_key());
        assertFalse(splash.settings.prefs.getBoolean("is_in_review", true));
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return MAC.equals(crashlyticsUser.storedUserId);
            }
        }));
        assertEquals(MAC, splash.macValue.getText().toString());
        assertEquals("878727", splash.deviceKeyValue.getText().toString());
        assertEquals(View.VISIBLE, splash.deviceInfoLayout.getVisibility());

        // Advancing the clock by 600 ms must leave the progress bar partly filled: above 0 and
        // under 90, with the same value shown as a percentage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int progress = splash.progressBar.getProgress();
        assertTrue(progress > 0 && progress < 90);
        assertEquals(progress + "%", splash.progressText.getText().toString());

        // A second activation answer while the dialog is already shown must not start another
        // screen. The dialog keeps showing the MAC, the device key and the playlist URL, which
        // itself contains the MAC.
        SplashActivity.checkActivation(splash); // answered again while the dialog shows
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((ActivationDialog) splash.getSupportFragmentManager().findFragmentByTag("fragment_activation")).getView();
        assertEquals(MAC, text(dialog, R.id.txt_mac));
        assertEquals("878727", text(dialog, R.id.txt_device_key));
        assertEquals(AppUtils.buildPlaylistUrl(splash), text(dialog, R.id.txt_url));
        assertTrue(text(dialog, R.id.txt_url).contains(MAC));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // OK on the activation dialog closes the splash.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableBackendOpensThePlaylistScreenOnlyWhenNothingIsSaved() throws Exception {
        String unreachable;
        // The socket is closed as the try block ends, so nothing listens on that port when the
        // splash calls it.
        try (ServerSocket closed = new ServerSocket(0)) {
            unreachable = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        System.setProperty("stubs.url", unreachable);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
            }
        });
        stub();

        assertEquals(PlayListActivity.class.getName(), next[0].getComponent().getClassName());
        // With nothing saved, the splash jumps to the playlist screen with `show_exit_dlg` set,
        // fills progress to 100 and finishes.
        assertTrue(next[0].getBooleanExtra("show_exit_dlg", false));
        assertEquals(100, splash.progressBar.getProgress());
        assertTrue(splash.isFinishing());
        PlayListActivity screen = Robolectric.buildActivity(PlayListActivity.class, next[0]).setup().get();
        // Back on that playlist screen opens the choice dialog of kind 2 instead of closing the
        // screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, ((ChoiceDialog) ShadowDialog.getLatestDialog()).kind);
        assertFalse(screen.isFinishing());

        // One answered start saves the app info. After that, the same unreachable backend leaves
        // the splash on its activation dialog and starts no screen.
        splash(); // answered once (unpaid), its app info saved
        System.setProperty("stubs.url", unreachable);
        final SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return again.getSupportFragmentManager().findFragmentByTag("fragment_activation") != null;
            }
        }));
        assertNull(shadowOf(again).getNextStartedActivity());
        stub();
    }

    @Test
    public void backOnTheSplashClosesIt() throws Exception {
        SplashActivity splash = splash();
        // `dispatchKeyEvent` must report the back key as handled and finish the splash.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.isFinishing());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
