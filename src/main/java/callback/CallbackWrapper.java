/*
 * One object serves two unrelated flows, chosen by which interface method is called. The
 * DialogCallback methods handle the clear-cache answer on a Context target. The Retrofit Callback
 * methods handle the login answer for a LoaderActivity target. The kind is not kept. On a login
 * response the account data is saved when auth is 1, and the VOD category request is then sent in
 * every case. On a failed request the URL is loaded as an M3U playlist.
 */
package callback;

import android.content.Context;

import api.ApiClient;

import app.dialog.DialogCallback;
import app.settings.SettingsStore;
import app.tasks.CategoryCallback;
import app.tasks.LoaderActivity;
import app.widget.ToastFactory;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.apps.XtreamPlayerAPP;

/**
 * Kind 24 answers the clear cache question (target the settings screen, extra its ChoiceDialog,
 * which closes itself). Kind 29 is the Xtream login of a LoaderActivity (extra the playlist URL).
 */
public final class CallbackWrapper implements Callback, DialogCallback {
    public final Object target;
    public final Object extra;

    public CallbackWrapper(int kind, Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    /**
     * Kind 24, yes: empties the app's cache folder (Glide's image cache lives there too).
     */
    @Override
    public final void onPrimary() {
        Context context = (Context) target;
        deleteContents(context.getCacheDir());
        // The toast is shown after deleting, even if some files could not be removed.
        ToastFactory.create(context, "Cache cleared").show();
    }

    /**
     * Kind 24, no: nothing to undo.
     */
    @Override
    public final void onSecondary() {
    }

    /**
     * Works depth first: each entry's children are deleted before the entry, since a folder can
     * only be deleted when empty. folder itself is kept. A plain file has no listing, so listFiles
     * gives null and the recursion stops there.
     */
    public static void deleteContents(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /**
     * Kind 29: an accepted account keeps its credentials (the stream URLs use them), its expiry
     * and the server's clock offset. The category chain starts with the VOD categories whatever the
     * answer; each failing step moves it on.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        LoaderActivity activity = (LoaderActivity) target;
        try {
            // The body is expected as a String; anything else throws and skips the saving.
            JSONObject body = new JSONObject((String) response.body());
            JSONObject userInfo = body.getJSONObject("user_info");
            // An auth value other than 1, or none at all, saves nothing; the category chain still
            // runs.
            if (userInfo.optInt("auth") == 1) {
                activity.settings.putString("username", activity.username);
                activity.settings.putString("password", activity.password);
                // Read by SettingsStore.formatUrl for this playlist's expiry.
                activity.settings.putString("exp_date" + SettingsStore.suffixOf((String) extra), userInfo.optString("exp_date"));
                // Whole seconds on the server's clock less this device's when the request went out, in
                // milliseconds: the server reads its clock after that, so a server in step gives 0 (1000
                // when a second turns on the way).
                XtreamPlayerAPP.serverTimeOffset = (body.getJSONObject("server_info").getLong("timestamp_now")
                        - response.raw().sentRequestAtMillis() / 1000L) * 1000L;
                activity.settings.putLong(XtreamPlayerAPP.serverTimeOffset, "sever_time_offset");
            }
        } catch (Exception ignored) {
            // not an Xtream answer: the chain below runs into the failures
        }
        try {
            ApiClient.create(activity.settings.getBaseUrl())
                    .getVodCategories(activity.username, activity.password)
                    .enqueue(new CategoryCallback(activity, 0));
        } catch (Exception ex) {
            activity.loadVodCategories();
        }
    }

    /**
     * Kind 29 without an answer: the URL is loaded as a plain playlist, as authenticate does when
     * the login cannot be sent.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        LoaderActivity activity = (LoaderActivity) target;
        activity.settings.setM3uMode(true);
        activity.loadPlaylist((String) extra);
    }
}
