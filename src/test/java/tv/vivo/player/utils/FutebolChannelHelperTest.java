/*
 * Checks how games reach the player from the Futebol page: FutebolActivity loads its page into a
 * WebView that registers a JavaScript object under the name Android, and games come in either
 * through that object's openGame or directly through FutebolChannelHelper.openGameFromJson. A game
 * that resolves to a channel starts FutebolPlayerActivity with a live stream URL built from the
 * account; every other case only shows a toast. Both tests start from a home screen with the demo
 * account loaded, so stream URLs carry demo/demo.
 */
package tv.vivo.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.db.BoxStoreHolder;

import iptv.vivo.player.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tv.vivo.player.AppTest;
import tv.vivo.player.activities.FutebolActivity;
import tv.vivo.player.activities.FutebolPlayerActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.HomeActivityTest;
import tv.vivo.player.models.EPGChannel;

public class FutebolChannelHelperTest extends AppTest {
    /** The games page opened from the home screen's entry after an account loaded, and the object it calls as "Android". */
    private static FutebolActivity page() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open(splash(), xtreamUrl("demo", "demo"))).setup().get();
        // The intent that HomeActivityTest.click returns for the home menu entry builds the page.
        return Robolectric.buildActivity(FutebolActivity.class, HomeActivityTest.click(home, R.id.menu_futebol)).setup().get();
    }

    private static FutebolJsInterface android(FutebolActivity page) {
        // The WebView shadow returns the object registered under the name Android; the cast fails
        // if some other type was registered.
        return (FutebolJsInterface) shadowOf(page.webView).getJavascriptInterface("Android");
    }

    private static void assertPlays(Intent intent, String streamId, String name) throws Exception {
        assertEquals(FutebolPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is stub().url() plus live/demo/demo/ and the stream id plus .m3u8; stream id
        // 102, for example, gives live/demo/demo/102.m3u8.
        assertEquals(stub().url() + "live/demo/demo/" + streamId + ".m3u8", intent.getStringExtra("futebol_url"));
        assertEquals(name, intent.getStringExtra("futebol_name"));
        assertEquals(streamId, intent.getStringExtra("futebol_stream_id"));
    }

    @Test
    public void pageGamesOpenTheirBroadcasterOrElseTheirTeamsChannel() throws Exception {
        FutebolActivity page = page();
        assertEquals(stub.url() + "futebol", shadowOf(page.webView).getLastLoadedUrl());

        // each link of the stand-in's page calls Android.openGame with its data-game
        Matcher link = Pattern.compile("data-game='([^']*)'").matcher(stub.catalogue.getAsJsonObject("files").get("/futebol").getAsString());
        // The links are matched in page order, so the first game must play channel 102, News Two,
        // and the second channel 101, News One.
        for (String[] channel : new String[][]{{"102", "News Two"}, {"101", "News One"}}) {
            assertTrue(link.find());
            android(page).openGame(link.group(1));
            assertPlays(shadowOf(page).getNextStartedActivity(), channel[0], channel[1]);
        }
    }

    @Test
    public void unmatchedMalformedOrIdlessGamesOnlyExplain() throws Exception {
        FutebolActivity page = page();
        // Adds two channels of its own: Be, the two-letter name, with stream id 777, and Premiere
        // 2 with no stream id.
        for (String name : new String[]{"Be", "Premiere 2"}) {
            EPGChannel channel = new EPGChannel();
            channel.name = name;
            channel.stream_id = name.length() == 2 ? "777" : null;
            BoxStoreHolder.boxStore.copyToRealm(channel);
        }

        // Neither the channel title nor the teams match, so only the no-channel toast is shown;
        // the channel Be is not taken for Beta.
        FutebolChannelHelper.openGameFromJson(page, "{\"canais\":[{\"title\":\"Alpha\"}],\"time1\":\"Beta\",\"time2\":\"Gama\"}");
        assertEquals("Nenhum canal encontrado para este jogo.", ShadowToast.getTextOfLatestToast());
        // Truncated JSON gives the could-not-open toast rather than an exception.
        FutebolChannelHelper.openGameFromJson(page, "{\"canais\":[");
        assertEquals("Nao foi possivel abrir este jogo.", ShadowToast.getTextOfLatestToast());
        // A game listing Premium 2 ends in the login error toast.
        FutebolChannelHelper.openGameFromJson(page, "{\"canais\":[{\"nome\":\"Premium 2\"}]}");
        assertEquals("Erro: Verifique seu login.", ShadowToast.getTextOfLatestToast());
        // None of the three games starts the player.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
