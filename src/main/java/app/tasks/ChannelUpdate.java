/*
 * Runs a channel change inside a Realm transaction and then saves the affected list outside Realm.
 * Mode 0 toggles one channel's favorite flag and rewrites the saved favorites in
 * SharedPreferences; mode 1 and any other value mark the channel recent and hand saving to
 * BoxStoreHolder.saveRecentChannels.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import app.db.BoxStoreHolder;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;
import io.realm.RealmResults;
import io.realm.RealmCollectionIterator;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

import tv.vivo.player.models.EPGChannel;

import app.settings.SettingsStore;

/**
 * Realm transaction that toggles a channel's favorite flag or marks it as recent
 */
public final class ChannelUpdate implements Transaction {
    public final String streamId;
    public final Context context;
    public final int mode;

    public ChannelUpdate(int index, Context context, String streamId) {
        this.mode = index;
        this.streamId = streamId;
        this.context = context;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                RealmQuery realmQuery = realm.where(EPGChannel.class);
                realmQuery.equalTo("stream_id", streamId);
                EPGChannel channel = (EPGChannel) realmQuery.findFirst();
                // An unknown stream id toggles nothing, but the favorites list is still rebuilt
                // and saved.
                if (channel != null) {
                    boolean favorite = !channel.is_favorite();
                    channel.setIs_favorite(favorite);
                }
                // The saved list is rebuilt from every favorite row rather than patched, so it
                // matches Realm after the toggle. Example: favorites with stream ids 12 and 40
                // give {"12":"1","40":"1"}.
                RealmQuery remoteFavorites = realm.where(EPGChannel.class);
                remoteFavorites.equalTo("is_favorite", Boolean.TRUE);

                RealmResults favoritesResults = remoteFavorites.findAll();
                JSONObject jsonObject = new JSONObject();

                OsResults.Iterator favoritesIterator = new RealmCollectionIterator(favoritesResults);
                while (favoritesIterator.hasNext()) {
                    EPGChannel epgChannel = (EPGChannel) favoritesIterator.next();
                    try {
                        // A failure on one entry is ignored and that channel is left out of the
                        // saved JSON.
                        jsonObject.put(epgChannel.getStream_id(), "1");
                    } catch (Exception e) {
                    }
                }

                com.google.gson.Gson gson = new com.google.gson.Gson();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                SharedPreferences mSharedPreferences = this.context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();

                // The key carries SettingsStore.keySuffix, so each suffix value has its own
                // favorites entry.
                mEditor.putString("fav_channels" + SettingsStore.keySuffix, jsonObject.toString());
                mEditor.apply();
                mEditor.commit();
                return;
            case 1:
            default:
                RealmQuery query = realm.where(EPGChannel.class);
                query.equalTo("stream_id", streamId);
                EPGChannel result = (EPGChannel) query.findFirst();
                // An already recent channel is not rewritten; saveRecentChannels runs in all
                // cases.
                if (result != null && !result.isIs_recent()) {
                    result.setIs_recent(true);
                }
                BoxStoreHolder.saveRecentChannels(realm, context);
                return;
        }
    }
}
