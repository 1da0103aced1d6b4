/*
 * Exercises the contents screen for live channels, movies, series and favourites, opened from
 * HomeActivity's menu buttons through HomeActivityTest's helpers. choose clicks a row and returns
 * the Intent it started, up sends DPAD_UP from a list's first row, and sort picks a sort-dialog
 * option and reports the option the dialog opened on. Tests change the database or settings before
 * opening the screen, because the screen reads them when it starts.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tv.vivo.player.activities.HomeActivityTest.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.db.BoxStoreHolder;
import app.dialog.SortDialog;
import app.settings.SettingsStore;
import app.util.CategoryOrderUtils;
import io.realm.Realm.Transaction;
import io.realm.Realm;
import iptv.vivo.player.R;
import java.util.Arrays;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import tv.vivo.player.AppTest;
import tv.vivo.player.models.*;

/**
 * Fixes the screen at 960×540 dp so grid rows lay out at a known width.
 */
@Config(qualifiers = "w960dp-h540dp")
public class ContentsActivityTest extends AppTest {
    private static ContentsActivity contents(HomeActivity home, int menu) {
        return Robolectric.buildActivity(ContentsActivity.class, click(home, menu)).setup().get();
    }

    /**
     * Idles after the click so posted work runs. The result is null when the click only changed
     * the list.
     */
    private static Intent choose(ContentsActivity contents, RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(contents).getNextStartedActivity();
    }

    private static void up(ContentsActivity contents, RecyclerView list) {
        row(list, 0).requestFocus();
        contents.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
    }

    @Test
    public void contentsListCategoriesAndOpenTheirItems() throws Exception {
        HomeActivity home = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
            }
        }).get();
        ContentsActivity live = contents(home, R.id.menu_live);
        // Each entry is a category name followed by its txt_size count. Position 3 is News.
        assertEquals(Arrays.asList("Todos 2", "Vistos recentemente 0", "Favoritos 0", "News 2"),
                rows(live.categoryList, R.id.txt_name));
        choose(live, live.categoryList, 3);
        assertEquals("[News One, News Two]", rows(live.gridView, R.id.txt_name).toString());
        // DPAD_UP from the first category goes to liveButton; from the first channel it goes to
        // searchButton.
        up(live, live.categoryList);
        assertTrue(live.liveButton.isFocused());
        up(live, live.gridView);
        assertTrue(live.searchButton.isFocused());
        // Playing a channel also marks it recent in the database.
        Intent play = choose(live, live.gridView, 0);
        assertEquals(FutebolPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(stub.url() + "live/demo/demo/101.m3u8", play.getStringExtra("futebol_url"));
        assertTrue(BoxStoreHolder.boxStore.where(EPGChannel.class).equalTo("stream_id", "101").findFirst().isIs_recent());
        // Favourites are stored as a JSON map from stream id to "1". The favourites menu then
        // lists that channel.
        live.findViewById(R.id.btn_favorite).performClick();
        assertEquals("{\"101\":\"1\"}", live.settings.prefs.getString("fav_channels" + SettingsStore.keySuffix, ""));
        assertEquals("[News One]", rows(contents(home, R.id.menu_favorites).gridView, R.id.txt_name).toString());

        // Realm writes need a transaction. The saved time makes the movie row show its progress
        // bar.
        BoxStoreHolder.boxStore.executeTransaction(new Transaction() {
            public void execute(Realm r) {
                r.where(MovieModel.class).equalTo("stream_id", "201").findFirst().setTime(60000L);
            }
        });
        ContentsActivity movies = contents(home, R.id.menu_movie);
        choose(movies, movies.categoryList, movies.categoryAdapter.getItemCount() - 1);
        assertEquals("[The Chase]", rows(movies.gridView, R.id.movie_name).toString());
        View movie = row(movies.gridView, 0);
        // The image's container must end inside the row's right padding.
        assertTrue(((View) movie.findViewById(R.id.movie_image).getParent()).getRight() <= movie.getWidth() - movie.getPaddingRight());
        assertEquals(View.VISIBLE, movie.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("201", choose(movies, movies.gridView, 0).getStringExtra("stream_id"));

        ContentsActivity series = contents(home, R.id.menu_series);
        choose(series, series.categoryList, series.categoryAdapter.getItemCount() - 1);
        Intent seasons = choose(series, series.gridView, 0);
        assertEquals(SeasonActivity.class.getName(), seasons.getComponent().getClassName());
        assertEquals("301", seasons.getStringExtra("series_id"));
    }

    @Test
    public void categoriesFollowSavedOrderHidingAndParentalCode() throws Exception {
        HomeActivity home = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
            }
        }).get();
        // Adds category 9, saves an order with "1" first, hides the "3000Favorites" entry and sets
        // a parental code. This yields News first, no Favoritos, and XXX Night last.
        BoxStoreHolder.addCategory(home, "9", "XXX Night", "live_category", false);
        CategoryOrderUtils.saveCategoryOrder(home, "live_category", Arrays.asList("1", "3000"));
        home.settings.putString("invisible_live_categories" + SettingsStore.keySuffix, "{\"3000Favorites\":\"1\"}");
        home.settings.putString("parental_code", "1234");
        ContentsActivity live = contents(home, R.id.menu_live);
        assertEquals(Arrays.asList("News 2", "Todos 2", "Vistos recentemente 0", "XXX Night 0"),
                rows(live.categoryList, R.id.txt_name));
        assertEquals(2, live.channelAdapter.getItemCount());
        // "0000" is wrong: the toast "Senha incorreta" appears and the 2 channels stay. "1234"
        // opens category 9, which has 0 channels. The toast check after the loop shows the right
        // code adds no later toast.
        for (String code : new String[]{"0000", "1234"}) {
            choose(live, live.categoryList, 3);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(code);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(code.equals("0000") ? 2 : 0, live.channelAdapter.getItemCount());
        }
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortIsSavedUnderTheKeyItReadsAndReorders() throws Exception {
        HomeActivity home = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
            }
        }).get();
        EPGChannel alpha = new EPGChannel();
        alpha.num = 3;
        alpha.name = "Alpha";
        alpha.category_id = "1";
        BoxStoreHolder.boxStore.copyToRealm(alpha);
        ContentsActivity live = contents(home, R.id.menu_live);
        choose(live, live.categoryList, 3);
        String[] orders = {"[News One, News Two, Alpha]", "[Alpha, News One, News Two]", "[News Two, News One, Alpha]"};
        // sort returns the option the dialog opened on, which is the previous choice: i=1 opens on
        // 0, i=2 on 1, and i=0 on 2, matching (i+2)%3. Each choice is saved under
        // live_channel_sort.
        for (int i : new int[]{1, 2, 0}) {
            assertEquals((i + 2) % 3, sort(live, i));
            assertEquals(i, live.settings.prefs.getInt("live_channel_sort", -1));
            assertEquals(orders[i], rows(live.gridView, R.id.txt_name).toString());
        }
        // A movie with added "1" lists after The Chase in category 1 until option 3 puts it first.
        // Option 3 is saved under movie_sort and the dialog reopens on it.
        MovieModel old = new MovieModel();
        old.name = "Alpha";
        old.added = "1";
        BoxStoreHolder.boxStore.copyToRealm(old);
        ContentsActivity movies = contents(home, R.id.menu_movie);
        choose(movies, movies.categoryList, 1);
        assertEquals("[The Chase, Alpha]", rows(movies.gridView, R.id.movie_name).toString());
        sort(movies, 3);
        assertEquals(3, movies.settings.prefs.getInt("movie_sort", 0));
        assertEquals("[Alpha, The Chase]", rows(movies.gridView, R.id.movie_name).toString());
        assertEquals(3, sort(movies, 0));
    }

    /** Picks the option in the sort dialog; returns the option it opened on. */
    private static int sort(ContentsActivity contents, int option) {
        contents.findViewById(R.id.btn_sort).performClick();
        SortDialog dialog = (SortDialog) ShadowDialog.getLatestDialog();
        int selected = dialog.selected;
        // The item click is given a null view and uses the position as its id.
        dialog.listView.performItemClick(null, option, option);
        return selected;
    }
}
