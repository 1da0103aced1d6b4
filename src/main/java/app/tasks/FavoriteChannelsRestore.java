/*
 * Serves two unrelated roles: as a click listener it closes the SplashActivity held in target, and
 * as a Realm transaction it reads the saved favourite ids from the SettingsStore held in target
 * and sets every stored channel's flag from them. The kind is not kept, so target's type alone
 * must match the role used.
 */
package app.tasks;

import android.view.View;

import app.settings.SettingsStore;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.EPGChannel;

/**
 * Kind 14 is the activation dialog's button on the splash (target the SplashActivity): the app
 * stays unactivated, so it closes. Kind 20 is a transaction (target a SettingsStore) that marks the
 * freshly loaded channels saved in fav_channels as favourites again.
 */
public final class FavoriteChannelsRestore implements View.OnClickListener, Transaction {
    public final Object target;

    public FavoriteChannelsRestore(Object target, int kind) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((SplashActivity) target).finish();
    }

    @Override
    public final void execute(Realm realm) {
        SettingsStore settings = (SettingsStore) target;
        JSONObject favorites;
        try {
            // stream_id -> "1", as ChannelUpdate kind 0 writes it
            favorites = new JSONObject(settings.prefs.getString("fav_channels" + SettingsStore.keySuffix, "{}"));
        } catch (JSONException e) {
            favorites = new JSONObject();
        }
        // Every channel is written, so one missing from the saved set loses its flag; an
        // unreadable value behaves like an empty one and clears them all.
        for (EPGChannel channel : realm.where(EPGChannel.class).findAll()) {
            channel.setIs_favorite(favorites.has(channel.getStream_id()));
        }
    }
}
