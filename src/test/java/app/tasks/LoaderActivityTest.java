package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.db.BoxStoreHolder;

import org.junit.Test;

import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

public class LoaderActivityTest extends AppTest {
    @Test
    public void xtreamAccountLoadsItsCatalogueAndOpensHome() throws Exception {
        SplashActivity splash = splash();
        Intent next = open(splash, xtreamUrl("demo", "demo"));

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stub.url(), splash.settings.getBaseUrl());
        assertEquals("News", BoxStoreHolder.boxStore.D(CategoryModel.class).c("id", "1").e().getName());
        assertEquals(2, BoxStoreHolder.boxStore.D(EPGChannel.class).d().size());
        assertEquals("The Chase", BoxStoreHolder.boxStore.D(MovieModel.class).e().getName());
        assertEquals("Harbour Town", BoxStoreHolder.boxStore.D(SeriesModel.class).e().getName());
        assertTrue(splash.settings.prefs.getLong("last_loaded_time", 0) > 0);
    }
}
