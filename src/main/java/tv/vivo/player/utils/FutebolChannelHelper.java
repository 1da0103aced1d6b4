/*
 * Opens a football game described as JSON by finding a matching locally stored live channel and
 * starting the football player on it. Each entry of the game's "canais" array is tried by name
 * first, then a string built from both team names and the competition. Matching normalizes both
 * sides and scans every stored EPGChannel, taking the first hit. openChannel picks the stream URL
 * by storage mode and launches FutebolPlayerActivity. When nothing matches, or anything throws, a
 * toast is shown instead.
 */
package tv.vivo.player.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.db.BoxStoreHolder;

import app.settings.SettingsStore;

import app.util.AppUtils;

import io.realm.RealmResults;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.vivo.player.activities.FutebolPlayerActivity;
import tv.vivo.player.models.EPGChannel;

public class FutebolChannelHelper {
    public static void openGameFromJson(Context context, String gameJson) {
        try {
            JSONObject game = new JSONObject(gameJson);
            // Channels are tried in array order and the first one that matches opens and ends the
            // method, so later entries are never looked at.
            JSONArray canais = game.optJSONArray("canais");
            if (canais != null) {
                for (int i = 0; i < canais.length(); i++) {
                    JSONObject canal = canais.optJSONObject(i);
                    if (canal == null) continue;
                    // The key "nome" is read first, then "name", then "title"; if all are blank
                    // the empty name makes findFirstChannel return null and the loop moves on.
                    String canalNome = canal.optString("nome", "");
                    if (TextUtils.isEmpty(canalNome)) {
                        canalNome = canal.optString("name", "");
                    }
                    if (TextUtils.isEmpty(canalNome)) {
                        canalNome = canal.optString("title", "");
                    }

                    EPGChannel localChannel = findFirstChannel(context, canalNome);
                    if (localChannel != null) {
                        openChannel(context, localChannel);
                        return;
                    }
                }
            }

            String competicao = game.optString("competicao", "");
            String time1 = game.optString("time1", "");
            String time2 = game.optString("time2", "");
            JSONObject times = game.optJSONObject("times");
            if (times != null) {
                JSONObject t1 = times.optJSONObject("time1");
                // A nested "times" object overrides the flat "time1" and "time2" fields, but only
                // where it has a "nome"; otherwise the flat value is kept as the default.
                if (t1 != null) time1 = t1.optString("nome", time1);
                JSONObject t2 = times.optJSONObject("time2");
                if (t2 != null) time2 = t2.optString("nome", time2);
            }

            // For time1 "Flamengo", time2 "Vasco" and competicao "Carioca", the query normalizes
            // to "flamengovascocarioca", which mostly matches through the reverse check, where a
            // channel name of four or more characters is contained in it.
            EPGChannel localChannel = findFirstChannel(context, time1 + " " + time2 + " " + competicao);
            if (localChannel != null) {
                openChannel(context, localChannel);
                return;
            }

            Toast.makeText(context, "Nenhum canal encontrado para este jogo.", Toast.LENGTH_LONG).show();
        } catch (Throwable ignored) {
            Toast.makeText(context, "Nao foi possivel abrir este jogo.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null for null input and for input that normalizes to nothing, such as "---", so
     * callers must handle a missing channel.
     */
    public static EPGChannel findFirstChannel(Context context, String rawChannel) {
        if (rawChannel == null) return null;
        String wanted = normalize(rawChannel);
        if (TextUtils.isEmpty(wanted)) return null;

        RealmResults<EPGChannel> channels = BoxStoreHolder.getBoxStore(context)
                .where(EPGChannel.class)
                .findAll();
        if (channels == null) return null;

        // The scan follows the query's result order and returns on the first channel that passes
        // any of the three tests, so an earlier loose match beats a later exact one.
        for (EPGChannel channel : channels) {
            if (channel == null) continue;
            String name = normalize(channel.getName());
            if (TextUtils.isEmpty(name)) continue;
            if (name.equals(wanted)) return channel;
            if (name.contains(wanted)) return channel;
            // The length floor keeps very short names such as "tv" from matching almost every
            // query through reverse containment.
            if (name.length() >= 4 && wanted.contains(name)) return channel;
        }

        return null;
    }

    /**
     * Replacements run before punctuation is stripped, so "Sporv 2" becomes "sportv2", while
     * "sp-orv" is not rewritten; non-ASCII letters are dropped, so "São Paulo" becomes "sopaulo".
     */
    public static String normalize(String value) {
        if (value == null) return "";
        return value
                .trim()
                .toLowerCase(Locale.ROOT)
                .replace("premium", "premiere")
                .replace("sporv", "sportv")
                .replaceAll("[^a-z0-9]+", "");
    }

    public static void openChannel(Context context, EPGChannel channel) {
        if (channel == null) {
            return;
        }
        // A stream id is required in both storage modes, because it is also passed to the player.
        String streamId = channel.getStream_id();
        if (TextUtils.isEmpty(streamId)) {
            Toast.makeText(context, "Erro: Verifique seu login.", Toast.LENGTH_LONG).show();
            return;
        }
        String channelName = channel.getName();

        // An M3U channel carries its own URL; an Xtream one is built from the account.
        String streamUrl = new SettingsStore(context).isDatabaseMode() ? channel.getUrl()
                : AppUtils.buildStreamUrl(context, "live", streamId, "m3u8");
        // An empty URL from either source gets the same login error toast.
        if (TextUtils.isEmpty(streamUrl)) {
            Toast.makeText(context, "Erro: Verifique seu login.", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(context, FutebolPlayerActivity.class);
        intent.putExtra("futebol_url", streamUrl);
        intent.putExtra("futebol_name", channelName);
        intent.putExtra("futebol_stream_id", streamId);
        // The new-task flag is needed because the context may not be an Activity, and starting an
        // activity from such a context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
