package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.BoxStoreHolder;
import app.dialog.SortDialog;
import app.settings.SettingsStore;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.CategoryOrderUtils;
import tv.vivo.player.AppTest;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;

public class ContentsActivityTest extends AppTest {
    private static ContentsActivity contents(HomeActivity home, int menu) {
        return Robolectric.buildActivity(ContentsActivity.class, HomeActivityTest.click(home, menu)).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows' texts under the given view id, each with the row's txt_size when it has one. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView size = row.findViewById(R.id.txt_size);
            texts.add(((TextView) row.findViewById(id)).getText() + (size == null ? "" : " " + size.getText()));
        }
        return texts;
    }

    private static Intent open(ContentsActivity contents, RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(contents).getNextStartedActivity();
    }

    @Test
    public void contentsListCategoriesAndOpenTheirItems() throws Exception {
        HomeActivity home = HomeActivityTest.home(info -> { }).get();
        ContentsActivity live = contents(home, R.id.menu_live);
        assertEquals(Arrays.asList("Todos 2", "Vistos recentemente -1", "Favoritos -1", "News 2"), rows(live.categoryList, R.id.txt_name));
        open(live, live.categoryList, 3);
        assertEquals(Arrays.asList("News One", "News Two"), rows(live.gridView, R.id.txt_name));
        row(live.categoryList, 0).requestFocus();
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(live.liveButton.isFocused());
        row(live.gridView, 0).requestFocus();
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(live.searchButton.isFocused());
        Intent play = open(live, live.gridView, 0);
        assertEquals(FutebolPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(stub.url() + "live/demo/demo/101.m3u8", play.getStringExtra("futebol_url"));
        assertTrue(BoxStoreHolder.boxStore.D(EPGChannel.class).c("stream_id", "101").e().isIs_recent());
        live.findViewById(R.id.btn_favorite).performClick();
        assertEquals("{\"101\":\"1\"}", live.settings.prefs.getString("fav_channels" + SettingsStore.keySuffix, ""));

        ContentsActivity favourites = contents(home, R.id.menu_favorites);
        assertEquals(Arrays.asList("News One"), rows(favourites.gridView, R.id.txt_name));

        BoxStoreHolder.boxStore.z(r -> r.D(MovieModel.class).c("stream_id", "201").e().setTime(60000L));
        ContentsActivity movies = contents(home, R.id.menu_movie);
        open(movies, movies.categoryList, movies.categoryAdapter.getItemCount() - 1);
        assertEquals(Arrays.asList("The Chase"), rows(movies.gridView, R.id.movie_name));
        assertEquals(View.VISIBLE, row(movies.gridView, 0).findViewById(R.id.progress_bar).getVisibility());
        assertEquals("201", open(movies, movies.gridView, 0).getStringExtra("stream_id"));

        ContentsActivity series = contents(home, R.id.menu_series);
        open(series, series.categoryList, series.categoryAdapter.getItemCount() - 1);
        Intent seasons = open(series, series.gridView, 0);
        assertEquals(SeasonActivity.class.getName(), seasons.getComponent().getClassName());
        assertEquals("301", seasons.getStringExtra("series_id"));
    }

    @Test
    public void categoriesFollowSavedOrderHidingAndParentalCode() throws Exception {
        HomeActivity home = HomeActivityTest.home(info -> { }).get();
        BoxStoreHolder.addCategory(home, "9", "XXX Night", "live_category", false);
        CategoryOrderUtils.saveCategoryOrder(home, "live_category", Arrays.asList("1", "3000"));
        home.settings.putString("invisible_live_categories" + SettingsStore.keySuffix, "{\"3000Favorites\":\"1\"}");
        home.settings.putString("parental_code", "1234");
        ContentsActivity live = contents(home, R.id.menu_live);
        assertEquals(Arrays.asList("News 2", "Todos 2", "Vistos recentemente -1", "XXX Night 0"),
                rows(live.categoryList, R.id.txt_name));
        assertEquals(2, live.channelAdapter.getItemCount());

        for (String code : new String[]{"0000", "1234"}) {
            open(live, live.categoryList, 3);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(code);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
        assertEquals(0, live.channelAdapter.getItemCount());
    }

    @Test
    public void sortIsSavedUnderTheKeyItReadsAndReorders() throws Exception {
        HomeActivity home = HomeActivityTest.home(info -> { }).get();
        EPGChannel alpha = new EPGChannel();
        alpha.num = 3;
        alpha.name = "Alpha";
        alpha.stream_id = "103";
        alpha.category_id = "1";
        BoxStoreHolder.boxStore.copyToRealm(alpha);
        ContentsActivity live = contents(home, R.id.menu_live);
        open(live, live.categoryList, 3);
        assertEquals(Arrays.asList("News One", "News Two", "Alpha"), rows(live.gridView, R.id.txt_name));
        String[][] orders = {{"Alpha", "News One", "News Two"}, {"News Two", "News One", "Alpha"}};
        for (int i = 1; i <= 2; i++) {
            assertEquals(i - 1, sort(live, i).selected);
            assertEquals(i, live.settings.prefs.getInt("live_channel_sort", 0));
            assertEquals(Arrays.asList(orders[i - 1]), rows(live.gridView, R.id.txt_name));
        }
        String[] keys = {"movie_sort", "series_sort"};
        int[] menus = {R.id.menu_movie, R.id.menu_series};
        for (int i = 0; i < 2; i++) {
            ContentsActivity contents = contents(home, menus[i]);
            sort(contents, 3);
            assertEquals(3, contents.settings.prefs.getInt(keys[i], 0));
            assertEquals(3, sort(contents, 0).selected);
        }
    }

    /** Opens the sort dialog, picks the option and returns the dialog as it opened. */
    private static SortDialog sort(ContentsActivity contents, int option) {
        contents.findViewById(R.id.btn_sort).performClick();
        SortDialog dialog = (SortDialog) ShadowDialog.getLatestDialog();
        int selected = dialog.selected;
        dialog.listView.performItemClick(null, option, option);
        dialog.selected = selected;
        return dialog;
    }
}
