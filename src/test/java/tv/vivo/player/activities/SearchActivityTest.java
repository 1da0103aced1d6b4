/*
 * Types into the search screen and checks which channels, movies and series match, then checks
 * where choosing each kind leads. The type helper reads the channel names through the list adapter
 * and the movie and series rows through rows. The config sets the screen size that the row-height
 * check depends on.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.vivo.player.activities.HomeActivityTest.*;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import iptv.vivo.player.R;
import java.util.*;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import tv.vivo.player.AppTest;
import tv.vivo.player.models.AppInfoModel;

@Config(qualifiers = "w960dp-h540dp")
public class SearchActivityTest extends AppTest {
    /** Types the text; returns the channel, movie and series names listed. */
    private static String type(SearchActivity search, String text) {
        search.searchInput.setText(text);
        List<String> channels = new ArrayList<>();
        for (int i = 0; i < search.channelAdapter.getCount(); i++) {
            channels.add(text(search.channelAdapter.getView(i, null, search.channelList), R.id.txt_name));
        }
        return channels + " " + rows(search.movieList, R.id.movie_name) + " " + rows(search.seriesList, R.id.movie_name);
    }

    /**
     * Clicks the first row of the list and checks the named extra of the intent it starts.
     */
    private static Intent choose(SearchActivity search, RecyclerView list, String extra, String value) {
        row(list, 0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(value, intent.getStringExtra(extra));
        return intent;
    }

    @Test
    public void typingListsMatchesAndChoosingOpensThem() throws Exception {
        HomeActivity home = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
            }
        }).get();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, click(home, R.id.btn_search)).setup().get();
        assertEquals("[] [] []", type(search, "zzz"));
        assertEquals("[News One, News Two] [] []", type(search, "News"));
        // Position 1 is "News Two", so its stream id 102 is sent under futebol_stream_id.
        search.channelList.performItemClick(null, 1, 1);
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(FutebolPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("102", play.getStringExtra("futebol_stream_id"));

        assertEquals("[] [The Chase] []", type(search, "Chase"));
        // A height above zero shows the movie row was laid out with a visible title at this screen
        // size.
        assertTrue(row(search.movieList, 0).findViewById(R.id.movie_name).getHeight() > 0);
        assertEquals(MovieInfoActivity.class.getName(),
                choose(search, search.movieList, "stream_id", "201").getComponent().getClassName());
        assertEquals("[] [] [Harbour Town]", type(search, "Harbour"));
        assertEquals(SeasonActivity.class.getName(),
                choose(search, search.seriesList, "series_id", "301").getComponent().getClassName());
    }
}
