/*
 * Sets up the shared ground the app's tests stand on. A local HTTP server is started from
 * `stubs/catalogue.json`, and its address is published as the `stubs.url` system property. Each
 * test gets a fixed Android device id before it runs. Helpers build the splash screen, compose
 * Xtream URLs, and open a URL as a saved playlist. `idleUntil` is the common way these helpers
 * wait: it pumps the Robolectric main looper while real threads answer HTTP calls.
 */
package tv.vivo.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import tv.vivo.player.models.AppInfoModel;

/**
 * Shared start for the tests: the stand-in servers from stubs/catalogue.json on 127.0.0.1 with the
 * app's fixed addresses pointed at them, the splash screen behind the activation check, and a
 * playlist opened from it as the app opens a saved one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The server is shared by all tests in the JVM. It is created on the first `stub()` call and
     * never stopped here.
     */
    protected static StubServer stub;

    /** The device id that AppUtils.getDeviceId reads; the host gives none. */
    @Before
    public void androidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "9774d56d682e549c");
    }

    protected static StubServer stub() throws Exception {
        if (stub == null) {
            // Port 0 lets the system pick a free port, so the URL is only known from `stub.url()`
            // afterwards.
            stub = StubServer.start("stubs/catalogue.json", 0);
        }
        // The property is set again on every call, so tests that point `stubs.url` elsewhere can
        // restore it just by calling `stub()`.
        System.setProperty("stubs.url", stub.url());
        return stub;
    }

    /** Runs the main looper until the condition holds, letting the HTTP threads answer. */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop makes at most 400 passes with a 25 ms sleep each, about 10 s of waiting. On
        // timeout it returns false instead of failing, so each caller decides whether to assert on
        // it.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The launcher screen after its device registration was answered (unpaid). */
    protected static SplashActivity splash() throws Exception {
        stub();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Both the app info answer and the activation fragment must be present. `open`
                // needs `appInfo`, and the fragment shows the splash has finished handling the
                // registration.
                return splash.appInfo != null
                        && splash.getSupportFragmentManager().findFragmentByTag("fragment_activation") != null;
            }
        });
        return splash;
    }

    protected static String xtreamUrl(String user, String password) throws Exception {
        // The server is started first, so the URL always carries the live port.
        return stub().url() + "get.php?username=" + user + "&password=" + password + "&type=m3u_plus";
    }

    /** Opens the URL as the splash opens a saved playlist; returns the screen it then starts. */
    protected static Intent open(SplashActivity splash, String url) throws Exception {
        AppInfoModel.UrlModel playlist = new AppInfoModel.UrlModel();
        playlist.name = "Test";
        playlist.url = url;
        // The saved list is replaced with this single entry, so `openPlaylist` can only choose
        // this URL.
        splash.appInfo.urlList.clear();
        splash.appInfo.urlList.add(playlist);
        splash.openPlaylist(splash.appInfo);
        Intent[] next = new Intent[1];
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The next started intent is captured inside the condition, because reading it
                // consumes it from the shadow.
                return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
            }
        });
        return next[0];
    }
}
