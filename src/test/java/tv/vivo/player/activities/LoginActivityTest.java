/*
 * Drives the login screen opened from the home screen's user button. The helper submit fills the
 * username and password and clicks login, then waits until the loading overlay hides and reads
 * back the message it leaves. One test checks that a successful login writes a playlist to the
 * stub panel and then moves on to the splash screen. The other checks the message shown for each
 * kind of failure.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;

import com.bumptech.glide.e_2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import iptv.vivo.player.R;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.StubServer;
import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;

public class LoginActivityTest extends AppTest {

    @Test
    public void activeAccountOnTheSecondServerIsAddedToThePanel() throws Exception {
        // A second stub server with no accounts, whose /down/player_api.php answers with an HTML
        // error page instead of JSON.
        final StubServer other = new StubServer(JsonParser.parseString(
                "{\"accounts\":[],\"files\":{\"/down/player_api.php\":\"<html>Erro 502</html>\"}}").getAsJsonObject(), 0);
        HomeActivity home = HomeActivityTest.home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
                // Each add(0, ...) puts its entry first, so the list ends up as other+"down", then
                // other, then the existing DNS entries; neither new entry can log demo in.
                info.dns_list.add(0, new AppInfoModel.DnsModel());
                info.dns_list.get(0).url = other.url();
                info.dns_list.add(0, new AppInfoModel.DnsModel());
                info.dns_list.get(0).url = other.url() + "down";
            }
        }).get();
        // Counting the playlists before login makes stub.playlists.get(added) the one this login
        // creates.
        int added = stub.playlists.size();
        LoginActivity login = login(home);
        String deviceId = AppUtils.getDeviceId(login);
        login.findViewById(R.id.btn_mac).performClick();
        assertEquals(home.appInfo.getMacAddress(), ((TextView) login.findViewById(R.id.idmac)).getText().toString());
        // Six colon-separated groups, e.g. "a1:b2:c3:d4:e5:f6".
        assertTrue(deviceId.matches("([^:]+:){5}[^:]+"));
        login.findViewById(R.id.btn_user).performClick();

        submit(login, "demo", "demo");
        // submit has already waited for the login to end, so other is no longer queried once it is
        // stopped here.
        other.stop();
        JsonObject playlist = stub.playlists.get(added);
        // The stored device_id is the device id passed through e_2.b, not the raw id.
        assertEquals(e_2.b(deviceId), playlist.get("device_id").getAsString());
        assertEquals("Servidor 1", playlist.get("playlist_name").getAsString());
        // The stored playlist_url has no trailing slash, while stub.url() has one.
        assertEquals(stub.url(), playlist.get("playlist_url").getAsString() + "/");
        assertEquals("demo", playlist.get("username").getAsString());
        assertEquals("demo", playlist.get("password").getAsString());
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        HomeActivity home = HomeActivityTest.home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
            }
        }).get();
        LoginActivity login = login(home);
        // A user of only a space counts as empty, so the text is checked after trimming.
        assertEquals("Preencha o usu\u00e1rio", submit(login, " ", "demo"));
        assertEquals("Preencha a senha", submit(login, "demo", ""));
        assertEquals("Conta inativa", submit(login, "demo", "wrong"));
        assertEquals("Conta expirada", submit(login, "old", "old"));
        // A fresh login screen is built after clearing the list, so it sees no DNS entries at all.
        home.appInfo.dns_list.clear();
        assertEquals("Nenhum DNS cadastrado no painel", submit(login(home), "demo", "demo"));
        // Only the first login screen is checked; none of its failed attempts started another
        // activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The login screen as the home screen's user button starts it (MenuClickListener kind 6). */
    private static LoginActivity login(HomeActivity home) {
        return Robolectric.buildActivity(LoginActivity.class, HomeActivityTest.click(home, R.id.btn_user)).setup().get();
    }

    /** Presses login and waits for the loading overlay to go; returns the message it leaves. */
    private static String submit(LoginActivity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The overlay is visible while the login runs, and its going is the only signal that it
        // ended; loadingText keeps the last message after the overlay hides.
        login.findViewById(R.id.loginButton).performClick();
        View overlay = login.findViewById(R.id.loadingOverlay);
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return overlay.getVisibility() != View.VISIBLE;
            }
        });
        return ((TextView) login.findViewById(R.id.loadingText)).getText().toString();
    }
}
