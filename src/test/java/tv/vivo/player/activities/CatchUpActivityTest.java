/*
 * Drives the catch-up flow: archive categories, then their channels, then a channel's programme
 * guide, then playback. The helpers chain these screens: start builds and sets up an activity, row
 * waits until a list position is bound, and next clicks a view and takes the Intent it started.
 * guide() feeds each Intent into the next screen so the real extras are passed along. answer() and
 * direct ApiResponseHandler calls push listings or a failure into the guide without going through
 * the network.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryViewHolder;
import app.adapter.ChannelViewHolder;
import app.adapter.ProgramViewHolder;
import app.adapter.TextAndImageViewHolder;
import app.callbacks.ApiResponseHandler;
import app.db.BoxStoreHolder;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

import tv.vivo.player.AppTest;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchUpEpgResponse;
import tv.vivo.player.models.CatchupModel;
import tv.vivo.player.models.EPGChannel;

public class CatchUpActivityTest extends AppTest {
    /**
     * setup() takes the activity through create, start and resume, and a null Intent is accepted.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls because rows are bound after data loads; a position that never binds leaves the result
     * to idleUntil's limit.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns null when the click started nothing.
     */
    private static Intent next(Activity from, View clicked) {
        clicked.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    /** The loaded account's programme guide of News One, as its channel row opens it. */
    private static CatchUpEpgActivity guide() throws Exception {
        open(splash(), xtreamUrl("demo", "demo"));
        CatchUpActivity categories = start(CatchUpActivity.class, null);
        CatchUpChannelsActivity channels = start(CatchUpChannelsActivity.class,
                next(categories, row(categories.gridView, 0).itemView));
        CatchUpEpgActivity guide = start(CatchUpEpgActivity.class, next(channels, row(channels.gridView, 0).itemView));
        // Programme items load after the guide opens, so tests start only once at least one is
        // present.
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return guide.programAdapter.items.size() > 0;
            }
        });
        return guide;
    }

    @Test
    public void archiveCategoriesListFilterAndOpenTheirChannels() throws Exception {
        open(splash(), xtreamUrl("demo", "demo"));
        CatchUpActivity screen = start(CatchUpActivity.class, null);
        CategoryViewHolder news = (CategoryViewHolder) row(screen.gridView, 0);

        assertEquals("News", news.nameText.getText().toString());
        assertEquals("1", news.sizeText.getText().toString());
        // The first category starts out selected.
        assertTrue(news.itemView.isSelected());
        news.itemView.requestFocus();
        // DPAD_UP from the first row moves focus to the search box.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(screen.searchInput.hasFocus());
        // "zzz" matches no category. "new" still finds "News", so the filter ignores case.
        screen.searchInput.setText("zzz");
        assertEquals(0, screen.categoryAdapter.getItemCount());
        screen.searchInput.setText("new");
        Intent channels = next(screen, row(screen.gridView, 0).itemView);
        assertEquals(CatchUpChannelsActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals("News", channels.getStringExtra("title"));
        assertEquals("1", channels.getStringExtra("category_id"));
    }

    @Test
    public void categoryChannelsWithArchiveFilterAndOpenTheGuide() throws Exception {
        open(splash(), xtreamUrl("demo", "demo"));
        // A second channel in category 1 with tv_archive set, plus live_channel_sort 1 saved
        // before the screen starts, gives two rows with "Archive News" first.
        EPGChannel archived = new EPGChannel();
        archived.name = "Archive News";
        archived.num = 9;
        archived.category_id = "1";
        archived.tv_archive = 1;
        BoxStoreHolder.boxStore.copyToRealm(archived);
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).edit().putInt("live_channel_sort", 1).commit();
        CatchUpChannelsActivity screen = start(CatchUpChannelsActivity.class, new Intent()
                .putExtra("title", "News").putExtra("category_id", "1"));

        assertEquals("News", screen.titleText.getText().toString());
        assertEquals(2, screen.channelAdapter.getItemCount());
        assertEquals("Archive News", ((ChannelViewHolder) row(screen.gridView, 0)).title.getText().toString());
        // "one" leaves only News One, so row 0 is stream 101.
        screen.searchInput.setText("one");
        assertEquals(1, screen.channelAdapter.getItemCount());
        Intent guide = next(screen, row(screen.gridView, 0).itemView);
        assertEquals(CatchUpEpgActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("101", guide.getStringExtra("stream_id"));
        assertEquals("News One", guide.getStringExtra("channel_name"));
    }

    @Test
    public void guideShowsTheProgrammesOfTheSelectedDay() throws Exception {
        // Saved before guide() so the screen reads it when it starts and shows the archive icon.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).edit().putBoolean("visible_archive_icon", true).commit();
        CatchUpEpgActivity guide = guide();
        ProgramViewHolder first = (ProgramViewHolder) row(guide.programGridView, 0);
        TextAndImageViewHolder day = (TextAndImageViewHolder) row(guide.dateGridView, 0);

        assertEquals("News One", guide.titleText.getText().toString());
        // Day 0 is selected, and its subtitle is the name of the first CatchupModel.
        assertEquals(0, guide.adapter.selectedPosition);
        assertTrue(day.itemView.isSelected());
        assertEquals(((CatchupModel) guide.catchupModels.get(0)).getName(), day.subtitle.getText().toString());
        assertEquals("Morning News", first.programText.getText().toString());
        assertEquals("The day's first news.", first.descriptionText.getText().toString());
        assertEquals("08:00", first.timeText.getText().toString());
        assertEquals(View.GONE, first.liveBadge.getVisibility());
        assertEquals(View.VISIBLE, first.catchupIcon.getVisibility());
    }

    @Test
    public void pastProgrammePlaysFromTheArchiveInTheStreamPlayer() throws Exception {
        CatchUpEpgActivity guide = guide();
        Intent play = next(guide, row(guide.programGridView, 0).itemView);
        FutebolPlayerActivity player = start(FutebolPlayerActivity.class, play);

        String url = play.getStringExtra("futebol_url");
        // The date part of the path is only checked up to its prefix. The duration 3600000 ms
        // below is one hour.
        assertTrue(url, url.startsWith(stub.url() + "timeshift/demo/demo/60/2024-01-0") && url.endsWith("/101.ts"));
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return player.player.isPlaying();
            }
        }));
        assertEquals(3600000, player.player.getDuration());
    }

    @Test
    public void listingsGroupByDayAndNoListingsShowNoEpg() throws Exception {
        CatchUpEpgActivity guide = guide();
        // Hour and minute are set to 0, so midnight is today's start in seconds (plus the current
        // second). today then moves one day ahead.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        long midnight = today.getTimeInMillis() / 1000;
        today.add(Calendar.DAY_OF_MONTH, 1);
        // The listings fall one hour before midnight (yesterday), at 60 s and 120 s after midnight
        // (today, the first marked now playing), and at 01:00 tomorrow.
        List<CatchUpEpg> listings = Arrays.asList(listing(midnight - 3600, 0), listing(midnight + 60, 1),
                listing(midnight + 120, 0), listing(today.getTimeInMillis() / 1000 + 3600, 0));
        answer(guide, listings);

        // Three days appear: yesterday, today and tomorrow. Today's index is 1 and it is selected,
        // so its listings are items 1 and 2.
        assertEquals(3, guide.catchupModels.size());
        assertEquals(guide.dateFormat.format(new Date()), ((CatchupModel) guide.catchupModels.get(1)).getName());
        assertEquals(1, guide.adapter.selectedPosition);
        assertEquals(listings.subList(1, 3), guide.programAdapter.items);
        // Row 0 is the listing with now_playing 1, so its live badge shows.
        assertEquals(View.VISIBLE, ((ProgramViewHolder) row(guide.programGridView, 0)).liveBadge.getVisibility());
        row(guide.dateGridView, 0).itemView.performClick();
        assertEquals(listings.subList(0, 1), guide.programAdapter.items);
        // Tomorrow's listing starts no activity.
        guide.playCatchUp(listings.get(3));
        assertNull(shadowOf(guide).getNextStartedActivity());

        // An empty listing and a failed call both end in the "No EPG" toast. The reset in between
        // makes the second check see a new toast.
        answer(guide, new ArrayList<>());
        assertEquals("No EPG", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        new ApiResponseHandler(guide, 1).onFailure(null, new java.io.IOException());
        assertEquals("No EPG", ShadowToast.getTextOfLatestToast());
    }

    /**
     * start_timestamp is in seconds, and start is the same moment formatted from milliseconds.
     * Title and description are empty so they don't affect the checks.
     */
    private static CatchUpEpg listing(long start, int nowPlaying) {
        CatchUpEpg epg = new CatchUpEpg();
        epg.start_timestamp = start;
        epg.start = AppUtils.formatDate(start * 1000, "yyyy-MM-dd HH:mm:ss");
        epg.title = epg.description = "";
        epg.now_playing = nowPlaying;
        epg.has_archive = 1;
        return epg;
    }

    /**
     * Hands the response straight to the handler's onResponse with a null Call, as if the request
     * had returned.
     */
    private static void answer(CatchUpEpgActivity guide, List<CatchUpEpg> listings) {
        CatchUpEpgResponse response = new CatchUpEpgResponse();
        response.epg_listings = listings;
        new ApiResponseHandler(guide, 1).onResponse(null, Response.success(response));
    }
}
