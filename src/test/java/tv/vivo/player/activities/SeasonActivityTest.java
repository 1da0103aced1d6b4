/*
 * Opens series 301's season screen the way the contents screen does, then drives its episode grid
 * and its season tabs. answer feeds server bodies straight into ApiResponseHandler to check both
 * forms of the season data and that every failure hides the progress bar. seasons is also used by
 * SeriesPlayActivityTest to reach the player.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.callbacks.ApiResponseHandler;
import app.db.BoxStoreHolder;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Response;

import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.SeriesModel;

public class SeasonActivityTest extends AppTest {
    /** The seasons of series 301 of the loaded account, opened as the contents screen opens a series. */
    static SeasonActivity seasons() throws Exception {
        SplashActivity splash = splash();
        open(splash, xtreamUrl("demo", "demo"));
        ContentsActivity.openItem(splash, BoxStoreHolder.boxStore.where(SeriesModel.class).equalTo("series_id", "301").findFirst());
        SeasonActivity a = Robolectric.buildActivity(SeasonActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Seasons load after setup, and the progress bar going marks the end of loading.
        idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return a.progressBar.getVisibility() == View.GONE;
            }
        });
        return a;
    }

    /**
     * Gives each tab as "name:episode count", e.g. "Season 1:2" for one tab of two episodes, using
     * seasonModels in the same order as the tab views.
     */
    private static String tabs(SeasonActivity a) {
        String tabs = "";
        for (int i = 0; i < a.seasonLayout.getChildCount(); i++) {
            tabs += ((TextView) a.seasonLayout.getChildAt(i)).getText() + ":" + a.seasonModels.get(i).getEpisodeModels().size() + " ";
        }
        return tabs.trim();
    }

    private static void answer(SeasonActivity a, Response<String> response) {
        // The bar is set visible first, so a later GONE proves the handler hid it.
        a.progressBar.setVisibility(View.VISIBLE);
        new ApiResponseHandler(a, 0).onResponse(null, response);
    }

    @Test
    public void seriesShowsSeasonsAndChosenEpisodePlays() throws Exception {
        SeasonActivity a = seasons();
        assertEquals("Season 1:2", tabs(a));
        assertEquals(2, a.episodeAdapter.getItemCount());
        a.episodeGridView.measure(1000, 1000);
        a.episodeGridView.layout(0, 0, 1000, 1000);
        View first = a.episodeGridView.findViewHolderForAdapterPosition(0).itemView;
        // Focus alone selects the episode without playing it.
        first.getOnFocusChangeListener().onFocusChange(first, true);
        assertEquals(0, a.selectedEpisodePosition);
        assertNull(shadowOf(a).peekNextStartedActivity());
        a.episodeGridView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SeriesPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("series_id"));
        assertEquals("Season 1", next.getStringExtra("season_name"));
        // The clicked position is passed on as episode_pos.
        assertEquals(1, next.getIntExtra("episode_pos", -1));
    }

    @Test
    public void seasonAnswersParseInBothFormsAndFailuresHideProgress() throws Exception {
        SeasonActivity a = seasons();
        // Object form: episodes are keyed by season number, and non-object entries such as 5 are
        // dropped.
        answer(a, Response.success("{\"seasons\":[{\"season_number\":\"1\",\"name\":\"One\"}],\"episodes\":{\"2\":[{\"title\":\"C\"}],"
                + "\"1\":[{\"title\":\"A\",\"info\":{\"movie_image\":\"p\"}},5,{\"title\":\"B\"}]}}"));
        // Tabs follow the key order of the episodes object; season 2 is not in seasons, so it gets
        // the default "Season 2" name, while season 1 takes "One".
        assertEquals("Season 2:1 One:2", tabs(a));
        assertEquals("p", a.seasonModels.get(1).getEpisodeModels().get(0).getEpisodeInfoModel().getMovie_image());
        // Clicking a tab loads that season's episodes, here the two of "One".
        a.seasonLayout.getChildAt(1).performClick();
        assertEquals(2, a.episodeAdapter.getItemCount());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // Array form: each array position becomes a season numbered from 0, and the string "x" is
        // dropped.
        answer(a, Response.success("{\"seasons\":[],\"episodes\":[[{\"title\":\"A\"}],[{\"title\":\"B\"},\"x\",{\"title\":\"C\"}]]}"));
        assertEquals("Season 0:1 Season 1:2", tabs(a));
        // Episodes that are a number, episodes missing, and a body that is not JSON must each
        // still hide the bar; the body is the assertion message.
        for (String bad : new String[]{"{\"seasons\":[],\"episodes\":3}", "{\"seasons\":{}}", "oops"}) {
            answer(a, Response.success(bad));
            assertEquals(bad, View.GONE, a.progressBar.getVisibility());
        }
        // An HTTP 500 and a network failure (onFailure) hide the bar the same way.
        answer(a, Response.error(500, ResponseBody.create(null, "")));
        assertEquals(View.GONE, a.progressBar.getVisibility());
        a.progressBar.setVisibility(View.VISIBLE);
        new ApiResponseHandler(a, 0).onFailure(null, new IOException());
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }
}
