/*
 * Drives the playlist loader from the splash screen against the local test server and checks what
 * it leaves in the stores and which screen it opens next. It covers Xtream accounts in query and
 * path form, reuse of a recent load, and failures that fall back to the playlist list. It also
 * covers M3U parsing into channels, movies, series, episodes and group categories, the rule that
 * decides when a reload is due, and user state that must carry over a reload. Most tests go
 * through `open`, which feeds one URL in as a saved playlist and returns the next screen's intent.
 * Most lookups read the default Realm through the small helpers below.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import app.db.BoxStoreHolder;
import app.settings.SettingsStore;
import app.util.AppUtils;

import io.realm.Realm;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

public class LoaderActivityTest extends AppTest {
    private static final String HOME = HomeActivity.class.getName();
    private static final String PLAYLISTS = PlayListActivity.class.getName();

    /**
     * Each call asks Realm for the default instance. The tests here never close these instances.
     */
    private static Realm realm() {
        return Realm.getDefaultInstance();
    }

    private static String screen(SplashActivity splash, String url) throws Exception {
        return open(splash, url).getComponent().getClassName();
    }

    /**
     * Looks a category up by both type and id, because the same id is reused across live, VOD and
     * series categories. A missing category makes `findFirst()` return null and the test fail on
     * `getName()`.
     */
    private static String category(String type, String id) {
        return realm().where(CategoryModel.class).equalTo("type", type).equalTo("id", id).findFirst().getName();
    }

    private static EPGChannel channel(String streamId) {
        return realm().where(EPGChannel.class).equalTo("stream_id", streamId).findFirst();
    }

    @Test
    public void xtreamAccountLoadsItsCatalogueAndOpensHome() throws Exception {
        SplashActivity splash = splash();
        // A single Xtream load must store the server as base URL, fill categories, channels,
        // movies and series, and record `last_loaded_time`. A later test turns that time back to
        // force a reload.
        Intent next = open(splash, xtreamUrl("demo", "demo"));

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stub.url(), splash.settings.getBaseUrl());
        assertEquals("News", BoxStoreHolder.boxStore.where(CategoryModel.class).equalTo("id", "1").findFirst().getName());
        assertEquals(2, BoxStoreHolder.boxStore.where(EPGChannel.class).findAll().size());
        assertEquals("The Chase", BoxStoreHolder.boxStore.where(MovieModel.class).findFirst().getName());
        assertEquals("Harbour Town", BoxStoreHolder.boxStore.where(SeriesModel.class).findFirst().getName());
        assertTrue(splash.settings.prefs.getLong("last_loaded_time", 0) > 0);
    }

    @Test
    public void pathFormsGiveServerAndCredentials() throws Exception {
        // Both URL forms, `playlist/<user>/<pass>/m3u_plus` and the bare `<user>/<pass>`, must
        // yield the same server, user and catalogue. The fixed tabs, such as id 4000 for VOD and
        // 1000 for live, are added alongside the server's categories.
        String[][] forms = {{stub().url() + "playlist/demo/demo/m3u_plus", "demo"}, {stub.url() + "demo/demo", "demo"}};
        for (String[] form : forms) {
            SplashActivity splash = splash();
            assertEquals(HOME, screen(splash, form[0]));
            assertEquals(stub.url(), splash.settings.getBaseUrl());
            assertEquals(form[1], splash.settings.getUsername());
            assertEquals(2, realm().where(EPGChannel.class).findAll().size());
            assertEquals("Resume to watch", category("vod_category", "4000"));
            assertEquals("Recently Viewed", category("live_category", "1000"));
        }
    }

    @Test
    public void sameUrlWithinItsDaysOpensHomeOnTheCachedData() throws Exception {
        SplashActivity splash = splash();
        String url = xtreamUrl("demo", "demo");
        open(splash, url);
        // The stored movie is renamed in place. If the second open of the same URL reloaded, the
        // name would be back to the server's, so "Cached" surviving proves the cached data was
        // used.
        realm().where(MovieModel.class).findFirst().name = "Cached";

        assertEquals(HOME, screen(splash, url));
        assertEquals("Cached", realm().where(MovieModel.class).findFirst().getName());
    }

    @Test
    public void failingAccountOrServerStillEndsAtShowProgress() throws Exception {
        SplashActivity splash = splash();
        // An empty username never reaches home. The loader falls back to the playlist screen and
        // leaves database mode on.
        assertEquals(PLAYLISTS, screen(splash, stub().url() + "get.php?username=&password=demo"));
        assertTrue(splash.settings.isDatabaseMode());

        // A wrong password still reaches home, but with database mode off, no channels, and
        // today's date saved as `last_loaded_date` in the splash's own format.
        assertEquals(HOME, screen(splash, xtreamUrl("demo", "wrong")));
        assertFalse(splash.settings.isDatabaseMode());
        assertNull(realm().where(EPGChannel.class).findFirst());
        assertEquals(splash.dateFormat.format(new Date()), splash.settings.prefs.getString("last_loaded_date", ""));

        // Binding and then closing a socket yields a local port with nothing listening, so the
        // request fails to connect instead of getting an HTTP error.
        ServerSocket stopped = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        stopped.close();
        assertEquals(PLAYLISTS, screen(splash, "http://127.0.0.1:" + stopped.getLocalPort() + "/get.php?username=demo&password=demo"));
        assertTrue(splash.settings.isDatabaseMode());
    }

    @Test
    public void m3uPlaylistLoadsItsGroupsAndIgnoresASecondCall() throws Exception {
        SplashActivity splash = splash();
        // For an M3U list a channel's `stream_id` is its own URL. Opening it hands that same URL
        // on as the `futebol_url` extra.
        assertEquals(HOME, screen(splash, stub.url() + "list.m3u"));
        assertTrue(splash.settings.isDatabaseMode());
        assertEquals("News", category("live_category", channel(stub.url() + "live/demo/demo/101.ts").getCategory_id()));
        ContentsActivity.openItem(splash, channel(stub.url() + "live/demo/demo/101.ts"));
        assertEquals(stub.url() + "live/demo/demo/101.ts", shadowOf(splash).getNextStartedActivity().getStringExtra("futebol_url"));
        assertEquals("Movies", category("vod_category", realm().where(MovieModel.class).findFirst().category_id));

        List<Runnable> held = new ArrayList<>();
        // The executor only queues the download task, so the test can count tasks and then run the
        // queued one itself.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                held.add(command);
            }
        });
        // The second call is ignored while the first is pending. Exactly one task is queued, and
        // the saved playlist URL stays the first, missing one.
        splash.loadPlaylist(stub.url() + "missing.m3u");
        splash.loadPlaylist(stub.url() + "list.m3u");
        assertEquals(1, held.size());
        assertEquals(stub.url() + "missing.m3u", splash.settings.getPlaylistUrl());
        // Running the held task on its own thread performs the failing download. Idling the main
        // looper then lets the failure reach the UI as the network-error toast.
        Thread download = new Thread(held.get(0));
        download.start();
        download.join();
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(splash.getString(iptv.vivo.player.R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m3uGroupsBecomeCategoriesInPlaylistOrder() throws Exception {
        // Each entry probes one parsing rule. The name is everything after the first comma
        // following the attributes, so "Toons, HD" keeps its comma. "Sports" and "sports" share
        // one category. An entry without `group-title` gets no category. Two spellings of season
        // 1, "S01 E02" and "S1E1", fall under the same series.
        stub().catalogue.getAsJsonObject("files").addProperty("/groups.m3u", "#EXTM3U\n"
                + "#EXTINF:-1 tvg-logo=\"http://h/k.png\" group-title=\"Kids\",Toons, HD\nhttp://h/live/k.ts\n"
                + "#EXTINF:-1 group-title=\"Sports\",Sport 1\nhttp://h/live/s1.ts\n"
                + "#EXTINF:-1 group-title=\"sports\",Sport 2\nhttp://h/live/s2.ts\n"
                + "#EXTINF:-1,Loose\nhttp://h/live/l.ts\n"
                + "#EXTINF:-1 group-title=\"Shows\",Harbour S01 E02\nhttp://h/series/h2.mp4\n"
                + "#EXTINF:-1 group-title=\"Shows\",Harbour S1E1\nhttp://h/series/h1.mp4\n");
        open(splash(), stub.url() + "groups.m3u");

        EPGChannel toons = channel("http://h/live/k.ts");
        assertEquals("Toons, HD", toons.getName());
        assertEquals("http://h/k.png", toons.getStream_icon());
        // Category ids follow the order groups first appear in the file: "Kids" is 0 and "Sports"
        // is 1. The lowercase "sports" entry reuses id 1 rather than adding a new one.
        assertEquals("0", toons.getCategory_id());
        assertEquals("Sports", category("live_category", "1"));
        assertEquals("1", channel("http://h/live/s2.ts").getCategory_id());
        assertNull(channel("http://h/live/l.ts").getCategory_id());
        assertEquals(5, realm().where(CategoryModel.class).equalTo("type", "live_category").findAll().size());
        SeriesModel series = realm().where(SeriesModel.class).findFirst();
        assertEquals("Harbour", series.getName());
        assertEquals("Shows", category("series_category", series.category_id));
        // The two `/series/` entries become one series, "Harbour", with two episodes in season
        // "1". Entries are kept in playlist order, so the first episode found is "S01 E02".
        assertEquals("Harbour S01 E02", realm().where(EpisodeModel.class).equalTo("series_name", "Harbour").equalTo("season", "1").findFirst().getTitle());
        assertEquals(2, realm().where(EpisodeModel.class).findAll().size());
    }

    @Test
    public void needsPlaylistReloadFollowsUrlDaysAndStore() throws Exception {
        SplashActivity splash = splash();
        String url = xtreamUrl("demo", "demo");
        open(splash, url);
        SharedPreferences prefs = splash.settings.prefs;

        // Freshly loaded, the same URL needs no reload, while a different account URL does.
        assertFalse(AppUtils.needsPlaylistReload(splash, url));
        assertTrue(AppUtils.needsPlaylistReload(splash, xtreamUrl("old", "old")));
        // Setting the load time two days back (2 × 86400000 ms) makes the same URL due again. Once
        // `automatic_pos` is 3, that same two-day-old load is no longer due.
        prefs.edit().putLong("last_loaded_time", System.currentTimeMillis() - 2 * 86400000L).apply();
        assertTrue(AppUtils.needsPlaylistReload(splash, url));
        prefs.edit().putInt("automatic_pos", 3).apply();
        assertFalse(AppUtils.needsPlaylistReload(splash, url));
        // Re-initialising the store makes a reload due once more, whatever the saved time says.
        BoxStoreHolder.initBoxStore(splash);
        assertTrue(AppUtils.needsPlaylistReload(splash, url));
    }

    @Test
    public void favouritesRecentsAndProgressSurviveAReload() throws Exception {
        SplashActivity splash = splash();
        String url = xtreamUrl("demo", "demo");
        open(splash, url);
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class).get();
        // The net effect of these transactions is: channel 101 is recent only, channel 102 is
        // favourite only after its recent mark is cleared, and movie 201 has progress 40 at time
        // 1234.
        realm().executeTransaction(new ChannelUpdate(0, splash, "102"));
        realm().executeTransaction(new ChannelUpdate(1, splash, "101"));
        realm().executeTransaction(new ChannelUpdate(1, splash, "102"));
        realm().executeTransaction(new RecentClear(new String[]{"102"}, splash, 0));
        realm().executeTransaction(new MovieProgressUpdate("201", 40, 1234L, player));

        // A zero load time forces the next open to reload. `assertNotSame` then shows channel 101
        // is a new object, so the flags checked after it were carried over rather than left
        // untouched.
        splash.settings.prefs.edit().putLong("last_loaded_time", 0).apply();
        EPGChannel before = channel("101");
        assertEquals(HOME, screen(splash, url));
        assertNotSame(before, channel("101"));
        assertTrue(channel("101").isIs_recent() && !channel("101").is_favorite());
        assertTrue(channel("102").is_favorite() && !channel("102").isIs_recent());
        MovieModel movie = realm().where(MovieModel.class).equalTo("stream_id", "201").findFirst();
        assertTrue(movie.isIs_recent());
        assertEquals(40, movie.getProgress());
        assertEquals(1234L, movie.getTime());

        // Clearing movie 201 from the recents resets its time to 0 and empties the `recent_movies`
        // preference, stored under the settings key suffix, to "{}".
        realm().executeTransaction(new RecentClear(new String[]{"201"}, splash, 1));
        assertEquals(0L, movie.getTime());
        assertEquals("{}", splash.settings.prefs.getString("recent_movies" + SettingsStore.keySuffix, ""));
    }
}
