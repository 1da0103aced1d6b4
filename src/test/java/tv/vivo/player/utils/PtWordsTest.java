/*
 * Checks that SettingsStore.getWordModels caches the word list in a static field: a context whose
 * assets lack the words file gives words with null entries and caches nothing, a real context
 * loads Cancelar, and later calls, even without the file, return that same object.
 */
package tv.vivo.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import app.settings.SettingsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import tv.vivo.player.AppTest;
import tv.vivo.player.models.WordModels;

public class PtWordsTest extends AppTest {
    @Test
    public void wordsLoadOnceAndAMissingFileIsRetried() {
        // Clears the static cache first, so words loaded by an earlier test cannot make the first
        // check pass.
        ReflectionHelpers.setStaticField(PtWords.class, "cachedWordModels", null);
        Context app = RuntimeEnvironment.getApplication();
        Context withoutFile = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                // System assets hold none of the app's files, so this context cannot find the
                // words file.
                return Resources.getSystem().getAssets();
            }
        };

        assertNull(new SettingsStore(withoutFile).getWordModels().cancel);
        WordModels words = new SettingsStore(app).getWordModels();
        assertEquals("Cancelar", words.cancel);
        assertSame(words, new SettingsStore(withoutFile).getWordModels());
    }
}
