/*
 * Lists the playlists from the saved app info and switches to the one picked. onItemClick sorts
 * the picked URL into an M3U link or a provider account. An account is logged in first and its
 * answer arrives through ApiResponseHandler, while an M3U link goes straight to
 * onPlaylistResponse. From there openPlaylist loads the list, and showProgress either reports a
 * bad URL or restores user data and restarts at the home screen.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import api.ApiClient;

import app.adapter.PlaylistAdapter;
import app.callbacks.ApiResponseHandler;
import app.tasks.LoaderActivity;
import app.util.AppUtils;
import app.widget.ToastFactory;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.vivo.player.models.AppInfoModel;

/**
 * The app info's playlists. Choosing one opens it as the splash opens the saved one
 * (LoaderActivity.openPlaylist); an Xtream account is first asked to log in (ApiResponseHandler's
 * default kind), and only its answer makes the choice the current playlist, so an unreachable
 * server leaves the loaded playlist alone.
 */
public class PlayListActivity extends LoaderActivity implements AdapterView.OnItemClickListener {

    // Views
    public ListView listView;
    public ProgressBar progressBar;

    public PlaylistAdapter adapter;
    public List playlists;
    // The chosen playlist's position while it opens
    public int chosenPosition;
    // Set when the splash could not reach the backend: back then asks to exit
    public boolean showExitDlg;

    /**
     * The provider answered the login (or the choice is an M3U list): the progress bar takes the
     * given visibility (0 keeps it shown while loading), the choice becomes last_playlist_position
     * and opens.
     */
    public static void onPlaylistResponse(PlayListActivity activity, int progressVisibility) {
        activity.progressBar.setVisibility(progressVisibility);
        activity.adapter.selectedIndex = activity.chosenPosition;
        activity.adapter.notifyDataSetChanged();
        // Only reached once the choice is accepted, so a rejected login never moves
        // last_playlist_position.
        activity.settings.prefs.edit().putInt("last_playlist_position", activity.chosenPosition).apply();
        activity.openPlaylist(activity.settings.getAppInfo());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        AppUtils.enableImmersiveMode(this);
        applyTheme();
        setupToolbar();

        showExitDlg = getIntent().getBooleanExtra("show_exit_dlg", false);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        // No app info is saved before the backend has answered once.
        AppInfoModel appInfo = settings.getAppInfo();
        // The same list object is handed to the adapter, and onItemClick indexes into it directly.
        playlists = appInfo == null ? new ArrayList() : appInfo.getUrlList();

        adapter = new PlaylistAdapter();
        adapter.helper = settings;
        adapter.inflater = getLayoutInflater();
        adapter.items = playlists;
        // Highlights and scrolls to the last opened playlist, or to the first when none is saved.
        adapter.selectedIndex = settings.prefs.getInt("last_playlist_position", 0);

        listView = findViewById(R.id.playlist_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setSelection(adapter.selectedIndex);
        listView.requestFocus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept in a field because the login answer arrives later, and onPlaylistResponse needs the
        // index then.
        chosenPosition = position;
        progressBar.setVisibility(View.VISIBLE);

        // The same URL forms as openPlaylist: query, "/playlist/u/p" or "server/u/p"
        String playlistUrl = ((AppInfoModel.UrlModel) playlists.get(position)).getUrl();
        String[] split = playlistUrl.split("/");
        if (!(playlistUrl.contains("username=") && playlistUrl.contains("password="))
                && !playlistUrl.contains("/playlist/") && split.length < 5) {
            onPlaylistResponse(this, View.VISIBLE);
            return;
        }
        Uri uri = Uri.parse(playlistUrl);
        String[] path = playlistUrl.contains("/playlist/")
                ? playlistUrl.split("/playlist/")[1].split("/") : Arrays.copyOfRange(split, 3, split.length);
        username = playlistUrl.contains("username=") ? uri.getQueryParameter("username") : path[0];
        password = playlistUrl.contains("password=") ? uri.getQueryParameter("password") : path[1];
        // Only scheme and authority are kept as the API base, so any path and query of the
        // playlist URL are dropped from the login request.
        ApiClient.create(uri.getScheme() + "://" + uri.getAuthority() + "/").login(username, password)
                .enqueue(new ApiResponseHandler(this, 2));
    }

    /**
     * True puts the favourites, recents and resume points back (restoreUserData) and opens the home
     * screen afresh; false stays on the list with the URL message.
     */
    @Override
    public final void showProgress(boolean success) {
        // The bar shown since the click is hidden whichever way the load ended.
        progressBar.setVisibility(View.GONE);
        if (!success) {
            ToastFactory.create(Toast.LENGTH_SHORT, this, getString(R.string.pls_check_your_url)).show();
            return;
        }
        restoreUserData();
        // The new-task and clear-task flags drop this screen and everything under it, so back from
        // the home screen does not return to the old playlist.
        startActivity(new Intent(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Back asks to exit only when the screen was opened with show_exit_dlg; otherwise it
        // behaves as usual.
        if (showExitDlg && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
