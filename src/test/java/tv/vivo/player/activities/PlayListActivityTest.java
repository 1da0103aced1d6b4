/*
 * Opens the playlist screen from the home screen's playlist menu with two extra playlists added.
 * It checks how each row shows its name, its user or "Protected", its expiry and its active mark.
 * It then opens an unreachable playlist, which must leave the saved position and base URL alone,
 * and a protected one, which must switch to it and restart the home screen.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tv.vivo.player.activities.HomeActivityTest.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import iptv.vivo.player.R;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;

public class PlayListActivityTest extends AppTest {
    /**
     * Builds a playlist entry for the urlList of AppInfoModel.
     */
    private static AppInfoModel.UrlModel playlist(String name, String url, boolean isProtect) {
        AppInfoModel.UrlModel playlist = new AppInfoModel.UrlModel();
        playlist.name = name;
        playlist.url = url;
        playlist.isProtect = isProtect;
        return playlist;
    }

    /** Name, user, expiry (when shown) and active marker of the row. */
    private static String row(PlayListActivity screen, int position) {
        // getView is called with no view to recycle, so each call inflates and fills a new row.
        // Fields are joined with "|", and the expiry field is empty when its view is not VISIBLE.
        View row = screen.adapter.getView(position, null, screen.listView);
        return text(row, R.id.txt_name) + "|" + text(row, R.id.txt_url) + "|"
                + (row.findViewById(R.id.txt_expired_time).getVisibility() == View.VISIBLE
                ? text(row, R.id.txt_expired_time) : "") + "|" + row.findViewById(R.id.active_state).isEnabled();
    }

    private static Intent next(PlayListActivity screen) throws Exception {
        // The anonymous class cannot assign a local variable, so the array carries the started
        // intent out of it; assertTrue fails if idleUntil gives up before an intent shows up.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return (next[0] = shadowOf(screen).getNextStartedActivity()) != null;
            }
        }));
        return next[0];
    }

    @Test
    public void listsPlaylistsAndOpensTheChosenOne() throws Exception {
        HomeActivity home = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
                // Kids points at the stub's demo/demo account, and Down at a loopback URL the test
                // expects to fail.
                info.urlList.add(playlist("Kids", stub.url() + "demo/demo", true));
                info.urlList.add(playlist("Down", "http://127.0.0.1:1/get.php?username=x&password=y", false));
            }
        }).get();
        PlayListActivity screen = Robolectric.buildActivity(PlayListActivity.class, click(home, R.id.menu_playlist))
                .setup().get();
        // The account the app already had ("Test") is row 0, followed by the two added here.
        assertEquals(3, screen.adapter.getCount());
        assertEquals("Test|demo|Expired: " + EXPIRY + "|true", row(screen, 0));
        // Protected rows show "Protected" instead of a user, and rows not yet loaded show no
        // expiry and no active mark.
        assertEquals("Kids|Protected||false", row(screen, 1));
        // Down's user x comes from the username parameter in its URL.
        assertEquals("Down|x||false", row(screen, 2));

        screen.listView.performItemClick(null, 2, 2);
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return screen.progressBar.getVisibility() == View.GONE;
            }
        }));
        // The failed open leaves the saved position, the base URL and the active row as they were.
        assertEquals("Something went wrong, please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.settings.prefs.getInt("last_playlist_position", 0));
        assertEquals(stub.url(), screen.settings.getBaseUrl());
        assertEquals("Test|demo|Expired: " + EXPIRY + "|true", row(screen, 0));

        screen.listView.performItemClick(null, 1, 1);
        // The progress bar shows at once, before next waits for the home screen to be started.
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(1, screen.settings.prefs.getInt("last_playlist_position", 0));
        assertEquals(stub.url() + "demo/demo", screen.settings.getPlaylistUrl());
        // Once loaded, the Kids row gains the expiry and the active mark.
        assertEquals("Kids|Protected|Expired: " + EXPIRY + "|true", row(screen, 1));
        // Back is sent as a key down followed by a key up.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
