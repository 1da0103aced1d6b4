package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.BoxStoreHolder;
import app.dialog.SortDialog;
import app.settings.SettingsStore;
import app.tasks.MovieProgressUpdate;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util.CategoryOrderUtils;
import tv.vivo.player.AppTest;
import tv.vivo.player.models.EPGChannel;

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
        Intent play = open(live, live.gridView, 0);
        assertEquals(FutebolPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(stub.url() + "live/demo/demo/101.m3u8", play.getStringExtra("futebol_url"));
        assertTrue(BoxStoreHolder.boxStore.D(EPGChannel.class).c("stream_id", "101").e().isIs_recent());
        live.findViewById(R.id.btn_favorite).performClick();
        assertEquals("{\"101\":\"1\"}", live.settings.prefs.getString("fav_channels" + SettingsStore.keySuffix, ""));

        ContentsActivity favourites = contents(home, R.id.menu_favorites);
        assertEquals(Arrays.asList("News One"), rows(favourites.gridView, R.id.txt_name));

        BoxStoreHolder.boxStore.z(new MovieProgressUpdate("201", 40, 60000L, null));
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
}
