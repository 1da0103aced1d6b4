/*
 * Loads the Portuguese word models from the bundled asset "words_pt.json" once and keeps them in a
 * static cache for later calls.
 */
package tv.vivo.player.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import tv.vivo.player.models.LanguageModel;
import tv.vivo.player.models.WordModels;

public class PtWords {
    private static WordModels cachedWordModels;

    public static WordModels loadWordModels(Context context) {
        WordModels models;
        // The cache is set only after a successful parse, so a failed load is retried on every
        // call.
        if (cachedWordModels != null) {
            return cachedWordModels;
        }

        models = null;
        try {
            InputStream is = context.getAssets().open("words_pt.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            is.close();

            String json = sb.toString();
            // If Gson yields null for empty content, getWordModel throws, and the empty catch
            // below absorbs it.
            models = new Gson().fromJson(json, LanguageModel.class).getWordModel();
            cachedWordModels = models;
        } catch (Exception e) {
        }

        // On failure a new empty WordModels is returned and not cached, so callers never receive
        // null.
        return models != null ? models : new WordModels();
    }
}
