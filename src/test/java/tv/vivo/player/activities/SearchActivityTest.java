package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import tv.vivo.player.AppTest;

@Config(qualifiers = "w960dp-h540dp")
public class SearchActivityTest extends AppTest {
    private static String rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.movie_name)).getText().toString());
        }
        return names.toString();
    }

    /** Types the text; returns the channel, movie and series names listed. */
    private static List<String> type(SearchActivity search, String text) {
        search.searchInput.setText(text);
        List<String> channels = new ArrayList<>();
        for (int i = 0; i < search.channelAdapter.getCount(); i++) {
            View row = search.channelAdapter.getView(i, null, search.channelList);
            channels.add(((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        }
        return Arrays.asList(channels.toString(), rows(search.movieList), rows(search.seriesList));
    }

    private static Intent choose(SearchActivity search, RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void typingListsMatchesAndChoosingOpensThem() throws Exception {
        HomeActivity home = HomeActivityTest.home(info -> { }).get();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                HomeActivityTest.click(home, R.id.btn_search)).setup().get();

        assertEquals(Arrays.asList("[]", "[]", "[]"), type(search, "zzz"));
        assertEquals(Arrays.asList("[News One, News Two]", "[]", "[]"), type(search, "News"));
        search.channelList.performItemClick(null, 1, 1);
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(FutebolPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("102", play.getStringExtra("futebol_stream_id"));

        assertEquals(Arrays.asList("[]", "[The Chase]", "[]"), type(search, "Chase"));
        Intent movie = choose(search, search.movieList);
        assertEquals(MovieInfoActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("201", movie.getStringExtra("stream_id"));

        assertEquals(Arrays.asList("[]", "[]", "[Harbour Town]"), type(search, "Harbour"));
        Intent series = choose(search, search.seriesList);
        assertEquals(SeasonActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("301", series.getStringExtra("series_id"));
    }
}
