/*
 * Shared helpers for screens reached from HomeActivity, plus home-screen tests. home() logs in the
 * demo account through SplashActivity, lets the caller change the app info, saves it under
 * "app_info" and returns the set-up controller so tests can pause and resume. click, row and rows
 * are used by ContentsActivityTest as well. The tests cover the header texts and settings, each
 * button's target, notifications, turning off, and refreshing.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.db.BoxStoreHolder;
import app.tasks.ChannelUpdate;
import app.tasks.MovieProgressUpdate;
import app.dialog.InfoDialog;
import dialog.ChoiceDialog;
import iptv.vivo.player.R;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.*;

public class HomeActivityTest extends AppTest {
    /**
     * Formatted in the default time zone with the same pattern the expiry field is compared
     * against.
     */
    public static final String EXPIRY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1893456000000L));

    /** Home after the demo account loaded, with the saved app info changed as given. */
    public static ActivityController<HomeActivity> home(Consumer<AppInfoModel> info) throws Exception {
        SplashActivity splash = splash();
        Intent intent = open(splash, xtreamUrl("demo", "demo"));
        info.accept(splash.appInfo);
        // The change is saved as JSON before HomeActivity is built, so the home screen sees the
        // edited info.
        splash.settings.putString("app_info", splash.settings.gson.toJson(splash.appInfo));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    public static void note(AppInfoModel info, String type) {
        AppInfoModel.NotificationModel note = new AppInfoModel.NotificationModel();
        note.title = type + " title";
        note.message = type + " message";
        note.type = type;
        // A fixed created_at gives home.lastNotificationTime a known source for the badge check.
        note.created_at = "2024-01-01 10:00:00";
        info.notifications.add(note);
    }

    /** Clicks the view; returns the screen it starts, if any. */
    public static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder bind. For a position off screen,
        // findViewHolderForAdapterPosition would return null and itemView would throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's text under id, with its txt_size when it has one. */
    public static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Rows without a txt_size view add nothing after the text.
            texts.add(text(row, id) + (row.findViewById(R.id.txt_size) == null ? "" : " " + text(row, R.id.txt_size)));
        }
        return texts;
    }

    private static String today(Locale locale) {
        return new SimpleDateFormat("EEEE, MMM d, yyyy", locale).format(new Date());
    }

    @Test
    public void homeShowsAccountClockBannerAndFollowsSettings() throws Exception {
        ActivityController<HomeActivity> controller = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
                info.banner_url = stub.url() + "banner.png";
                note(info, "info");
            }
        });
        HomeActivity home = controller.get();
        View v = home.getWindow().getDecorView();
        assertEquals(Arrays.asList(today(Locale.getDefault()), "Test", EXPIRY, "V 3.5.0"), Arrays.asList(
                text(v, R.id.txt_current_date), text(v, R.id.txt_playlist_name), text(v, R.id.txt_expire),
                text(v, R.id.txt_version_name)));
        assertEquals("HH:mm", home.clockView.getFormat24Hour());
        assertEquals(View.VISIBLE, v.findViewById(R.id.home_banner).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.badge_notification).getVisibility());

        // The language and the static time format take effect on resume. Both are process-wide, so
        // they are put back afterwards to keep them from leaking into later tests.
        home.settings.putString("current_language_code", "es");
        XtreamPlayerAPP.timeFormat = "hh:mm a";
        controller.pause().resume();
        assertEquals(today(new Locale("es")), text(v, R.id.txt_current_date));
        assertEquals("hh:mm a", home.clockView.getFormat12Hour());
        Locale.setDefault(Locale.US);
        XtreamPlayerAPP.timeFormat = "HH:mm";
    }

    @Test
    public void eachButtonOpensWhatItNames() throws Exception {
        ActivityController<HomeActivity> controller = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
                note(info, "info");
            }
        });
        HomeActivity home = controller.get();
        int[] menus = {R.id.menu_live, R.id.menu_movie, R.id.menu_series, R.id.menu_favorites};
        // The four menu buttons open ContentsActivity with selected_menu 0 to 3 in order.
        for (int i = 0; i < menus.length; i++) {
            Intent intent = click(home, menus[i]);
            assertEquals(ContentsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("selected_menu", -1));
        }
        // Two seconds after the screens open, the cover shows. A resume hides it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, home.coverView.getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, home.coverView.getVisibility());

        int[] buttons = {R.id.menu_catch_up, R.id.menu_playlist, R.id.btn_settings, R.id.btn_search, R.id.btn_user};
        Class<?>[] screens = {CatchUpActivity.class, PlayListActivity.class, SettingsActivity.class,
                SearchActivity.class, LoginActivity.class};
        Intent intent = null;
        for (int i = 0; i < buttons.length; i++) {
            intent = click(home, buttons[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // Only the last Intent, for LoginActivity, is checked for the MAC address.
        assertEquals("46:b3:1a:da:82:99", intent.getStringExtra("mac_address"));

        click(home, R.id.btn_notification);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertEquals(View.GONE, home.findViewById(R.id.badge_notification).getVisibility());
        // Opening notifications saves the newest notification time. A new HomeActivity reads it
        // and keeps the badge hidden.
        assertEquals(home.lastNotificationTime, home.settings.prefs.getLong("last_seen_notification", 0));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.badge_notification).getVisibility());

        click(home, R.id.btn_turn_off);
        // The turn-off dialog has kind 2, and OK finishes the screen.
        assertEquals(2, ((ChoiceDialog) ShadowDialog.getLatestDialog()).kind);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void refreshReloadsTheAccount() throws Exception {
        HomeActivity home = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
            }
        }).get();
        // Sets up channel 102 and the progress of movie 201, which the checks at the end expect to
        // survive the reload.
        BoxStoreHolder.boxStore.executeTransaction(new ChannelUpdate(0, home, "102"));
        BoxStoreHolder.boxStore.executeTransaction(new MovieProgressUpdate("201", 40, 1234L, Robolectric.buildActivity(MoviePlayerActivity.class).get()));
        home.settings.putLong(5L, "last_loaded_time");
        click(home, R.id.btn_refresh);
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        // The refresh dialog has kind 1. OK resets last_loaded_time to 0 and empties the channels
        // at once, and the reload then ends with a toast.
        assertEquals(1, dialog.kind);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(0, home.settings.prefs.getLong("last_loaded_time", -1));
        assertEquals(0, BoxStoreHolder.boxStore.where(EPGChannel.class).findAll().size());
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ShadowToast.getLatestToast() != null;
            }
        }));
        // The toast's text is the second child of its custom view.
        View toast = ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1);
        assertEquals(home.getString(R.string.reloaded), ((TextView) toast).getText().toString());
        // The reload brings back both channels, with the favourite on 102 and the 1234 time on 201
        // kept.
        assertEquals(2, BoxStoreHolder.boxStore.where(EPGChannel.class).findAll().size());
        assertTrue(BoxStoreHolder.boxStore.where(EPGChannel.class).equalTo("stream_id", "102").findFirst().is_favorite());
        assertEquals(1234L, BoxStoreHolder.boxStore.where(MovieModel.class).equalTo("stream_id", "201").findFirst().getTime());
    }
}
