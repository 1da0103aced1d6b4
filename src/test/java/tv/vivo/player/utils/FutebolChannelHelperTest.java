package tv.vivo.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.db.BoxStoreHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tv.vivo.player.AppTest;
import tv.vivo.player.activities.FutebolActivity;
import tv.vivo.player.activities.FutebolPlayerActivity;
import tv.vivo.player.models.EPGChannel;

public class FutebolChannelHelperTest extends AppTest {
    /** The games page of a loaded account and the object it calls as "Android". */
    private static FutebolActivity page() throws Exception {
        open(splash(), xtreamUrl("demo", "demo"));
        return Robolectric.buildActivity(FutebolActivity.class).setup().get();
    }

    private static FutebolJsInterface android(FutebolActivity page) {
        return (FutebolJsInterface) shadowOf(page.webView).getJavascriptInterface("Android");
    }

    private static void assertPlays(Intent intent, String streamId, String name) throws Exception {
        assertEquals(FutebolPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(stub().url() + "live/demo/demo/" + streamId + ".m3u8", intent.getStringExtra("futebol_url"));
        assertEquals(name, intent.getStringExtra("futebol_name"));
        assertEquals(streamId, intent.getStringExtra("futebol_stream_id"));
    }

    @Test
    public void gamesOpenTheirBroadcasterOrElseTheirTeamsChannel() throws Exception {
        FutebolActivity page = page();

        android(page).openGame("{\"canais\":[{\"nome\":\"Canal X\"},{\"name\":\"News Two HD\"}],"
                + "\"time1\":\"News\",\"time2\":\"One\"}");
        assertPlays(shadowOf(page).getNextStartedActivity(), "102", "News Two");
        android(page).play("{\"times\":{\"time1\":{\"nome\":\"News\"},\"time2\":{\"nome\":\"One\"}},\"competicao\":\"Cup\"}");
        assertPlays(shadowOf(page).getNextStartedActivity(), "101", "News One");
    }

    @Test
    public void unmatchedMalformedOrIdlessGamesOnlyExplain() throws Exception {
        FutebolActivity page = page();
        for (String name : new String[]{"Be", "Premiere 2"}) {
            EPGChannel channel = new EPGChannel();
            channel.name = name;
            channel.stream_id = name.length() == 2 ? "777" : null;
            BoxStoreHolder.boxStore.copyToRealm(channel);
        }

        FutebolChannelHelper.openGameFromJson(page, "{\"canais\":[{\"title\":\"Alpha\"}],\"time1\":\"Beta\",\"time2\":\"Gama\"}");
        assertEquals("Nenhum canal encontrado para este jogo.", ShadowToast.getTextOfLatestToast());
        FutebolChannelHelper.openGameFromJson(page, "{\"canais\":[");
        assertEquals("Nao foi possivel abrir este jogo.", ShadowToast.getTextOfLatestToast());
        FutebolChannelHelper.openGameFromJson(page, "{\"canais\":[{\"nome\":\"Premium 2\"}]}");
        assertEquals("Erro: Verifique seu login.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
