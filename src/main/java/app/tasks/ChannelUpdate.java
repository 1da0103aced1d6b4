package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import app.db.BoxStoreHolder;

import io.realm.RealmQuery;
import io.realm.internal.r_2;
import io.realm.p0_2;
import io.realm.p_2;
import io.realm.u_2;
import io.realm.v_2;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

import tv.vivo.player.models.EPGChannel;

import app.settings.SettingsStore;

/**
 * Realm transaction that toggles a channel's favorite flag or marks it as recent
 */
public final class ChannelUpdate implements u_2 {
    public final String streamId;
    public final Context context;
    /**
     * 0 toggles the favorite flag. Any other value marks the channel as recent.
     */
    public final int mode;

    public ChannelUpdate(int index, Context context, String streamId) {
        this.mode = index;
        this.streamId = streamId;
        this.context = context;
    }

    @Override
    public final void f(v_2 realm) {
        switch (this.mode) {
            case 0:
                RealmQuery realmQuery = realm.D(EPGChannel.class);
                realmQuery.c("stream_id", streamId);
                EPGChannel channel = (EPGChannel) realmQuery.e();
                // If the lookup yields nothing, no flag changes, but the favorites snapshot is
                // still rewritten.
                if (channel != null) {
                    boolean favorite = !channel.is_favorite();
                    channel.setIs_favorite(favorite);
                }
                // Runs after the toggle in the same transaction, so the channel's new state is
                // already counted.
                RealmQuery remoteFavorites = realm.D(EPGChannel.class);
                remoteFavorites.b("is_favorite", Boolean.TRUE);

                p0_2 favoritesResults = remoteFavorites.d();
                JSONObject jsonObject = new JSONObject();

                r_2 favoritesIterator = new p_2(favoritesResults);
                while (favoritesIterator.hasNext()) {
                    EPGChannel epgChannel = (EPGChannel) favoritesIterator.next();
                    try {
                        // Each favorite is stored as stream_id -> "1". A repeated stream_id keeps
                        // one key, and an entry whose put throws is skipped.
                        jsonObject.put(epgChannel.getStream_id(), "1");
                    } catch (Exception e) {
                    }
                }

                com.google.gson.Gson gson = new com.google.gson.Gson();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                SharedPreferences mSharedPreferences = this.context.getSharedPreferences("PREF", 0);
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();

                // Readers must add the same SettingsStore.keySuffix to find this value.
                mEditor.putString("fav_channels" + SettingsStore.keySuffix, jsonObject.toString());
                mEditor.apply();
                mEditor.commit();
                return;
            case 1:
            default:
                RealmQuery query = realm.D(EPGChannel.class);
                query.c("stream_id", streamId);
                EPGChannel result = (EPGChannel) query.e();
                // Only sets the flag if it is not already set. saveRecentChannels runs even when
                // nothing matched.
                if (result != null && !result.isIs_recent()) {
                    result.setIs_recent(true);
                }
                BoxStoreHolder.saveRecentChannels(realm, context);
                return;
        }
    }
}
