package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.db.BoxStoreHolder;

import dialog.ChoiceDialog;

import iptv.vivo.player.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.InfoDialog;
import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.EPGChannel;

public class HomeActivityTest extends AppTest {
    /** The demo account's exp_date as the app shows it. */
    public static final String EXPIRY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1893456000000L));

    /** The home screen after the demo account loaded, with the app info changed as given. */
    public static ActivityController<HomeActivity> home(Consumer<AppInfoModel> info) throws Exception {
        SplashActivity splash = splash();
        Intent intent = open(splash, xtreamUrl("demo", "demo"));
        info.accept(splash.appInfo);
        splash.settings.putString("app_info", splash.settings.gson.toJson(splash.appInfo));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    public static AppInfoModel.NotificationModel note(String type, String createdAt) {
        AppInfoModel.NotificationModel note = new AppInfoModel.NotificationModel();
        note.title = type + " title";
        note.message = type + " message";
        note.type = type;
        note.created_at = createdAt;
        return note;
    }

    /** Clicks the view and returns the screen it starts, if any. */
    public static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String today(Locale locale) {
        return new SimpleDateFormat("EEEE, MMM d, yyyy", locale).format(new Date());
    }

    @Test
    public void homeShowsAccountClockBannerAndFollowsSettings() throws Exception {
        ActivityController<HomeActivity> controller = home(info -> {
            info.banner_url = stub.url() + "banner.png";
            info.notifications.add(note("info", "2024-01-01 10:00:00"));
        });
        HomeActivity home = controller.get();

        assertEquals(today(Locale.getDefault()), text(home, R.id.txt_current_date));
        assertEquals("HH:mm", home.clockView.getFormat24Hour());
        assertEquals("Test", text(home, R.id.txt_playlist_name));
        assertEquals(EXPIRY, text(home, R.id.txt_expire));
        assertEquals("V 3.5.0", text(home, R.id.txt_version_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_banner).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge_notification).getVisibility());

        home.settings.putString("current_language_code", "es");
        XtreamPlayerAPP.timeFormat = "hh:mm a";
        controller.pause().resume();
        assertEquals(today(new Locale("es")), text(home, R.id.txt_current_date));
        assertEquals("hh:mm a", home.clockView.getFormat12Hour());
        Locale.setDefault(Locale.US);
    }

    @Test
    public void eachButtonOpensWhatItNames() throws Exception {
        ActivityController<HomeActivity> controller = home(info -> info.notifications.add(note("info", "2024-01-01 10:00:00")));
        HomeActivity home = controller.get();
        int[] menus = {R.id.menu_live, R.id.menu_movie, R.id.menu_series, R.id.menu_favorites};
        for (int i = 0; i < menus.length; i++) {
            Intent intent = click(home, menus[i]);
            assertEquals(ContentsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("selected_menu", -1));
        }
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
        assertEquals("0a:1b:2c:3d:4e:5f", intent.getStringExtra("mac_address"));

        click(home, R.id.btn_notification);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertEquals(View.GONE, home.findViewById(R.id.badge_notification).getVisibility());
        assertEquals(home.lastNotificationTime, home.settings.prefs.getLong("last_seen_notification", 0));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.badge_notification).getVisibility());

        click(home, R.id.btn_turn_off);
        assertEquals(2, ((ChoiceDialog) ShadowDialog.getLatestDialog()).kind);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void refreshReloadsTheAccount() throws Exception {
        HomeActivity home = home(info -> { }).get();
        home.settings.putLong(5L, "last_loaded_time");
        click(home, R.id.btn_refresh);
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.kind);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(0, home.settings.prefs.getLong("last_loaded_time", -1));
        assertEquals(0, BoxStoreHolder.boxStore.D(EPGChannel.class).d().size());
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        TextView toast = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1);
        assertEquals(home.getString(R.string.reloaded), toast.getText().toString());
        assertEquals(2, BoxStoreHolder.boxStore.D(EPGChannel.class).d().size());
    }
}
