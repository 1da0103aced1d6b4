/*
 * Plays a single stream whose URL, title and stream id arrive as intent extras, by building one
 * media entry and handing it to the inherited player through setMediaItems. onCreate stores the
 * extras, wraps them in a SelectedChannel and then calls prepareMediaItems, which parses streamUrl
 * and so must run after it is set. showControlFragment toggles a TV or phone control overlay that
 * shares the current player and stream info. Playback end, playback error and dismissFragments all
 * close any overlay and finish the activity. playCatchUpEpg swaps the stream for an entry of
 * epgList.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callbacks.PlayerActivity;
import dialog.MovieInfoDialog;
import app.util.AppUtils;

import media.ClippingConfiguration;
import media.MediaEntry;
import media.MediaMetadata;
import media.MediaSourceFactory;
import media.MetadataBuilder;
import media.Player;
import media.PlaybackType;
import media.SourceFactory;
import media.UriItem;

import mediautil.UriUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.common.collect.ImmutableList;

import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.SelectedChannel;

import fragments.PhoneControlFragment;
import fragments.TvControlFragment;

public class FutebolPlayerActivity extends PlayerActivity {

    /**
     * Built in onCreate from the extras; its stream id goes into the catch-up URL and its channel
     * name labels the control overlay.
     */
    public SelectedChannel selectedChannel;
    public CatchUpEpg currentEpg;
    /**
     * Raw list whose items are cast to CatchUpEpg in playCatchUpEpg; nothing in this class assigns
     * it, so it has to be filled before that call.
     */
    public List epgList;

    public TvControlFragment tvControlFragment;
    public PhoneControlFragment phoneControlFragment;

    public int selectedIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // streamUrl and streamTitle are inherited fields; the title falls back to "Futebol" when
        // the name extra is missing.
        streamUrl = intent.getStringExtra("futebol_url");
        String name = intent.getStringExtra("futebol_name");
        streamTitle = name != null ? name : "Futebol";
        String streamId = intent.getStringExtra("futebol_stream_id");

        // A missing stream id becomes an empty string, so getStream_id never yields null here; the
        // other arguments are fixed values apart from the title.
        selectedChannel = new SelectedChannel(
            streamId != null ? streamId : "",
            "", streamTitle, "0", "", ""
        );

        // Builds the playlist from the streamUrl just read, so this call has to stay after the
        // extras are stored.
        prepareMediaItems();
    }

    @Override
    public final void showControlFragment() {
        // Both branches do the same work and differ only in the fragment class and the tag used to
        // find it again.
        if (AppUtils.isTvDevice(this)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("fragment_catch_up_video_player_tv_control");

            // If the overlay is already showing, this call removes it and returns, so repeated
            // calls toggle the overlay; the transaction is committed only on this path.
            if (prev != null) {
                ft.remove(prev);
                ft.commit();
                return;
            }

            // selectedChannel is set in onCreate, so the title fallbacks apply only if it was
            // cleared later.
            String channelName = selectedChannel != null
                ? selectedChannel.getChannel_name()
                : (streamTitle != null ? streamTitle : "Futebol");

            TvControlFragment fragment = new TvControlFragment();
            fragment.channelName = channelName;
            fragment.streamInfo = streamInfo;
            // The overlay receives the current player instance; if releasePlayer has already run,
            // a newly shown overlay receives null.
            fragment.player = player;
            tvControlFragment = fragment;
            fragment.show(fm, "fragment_catch_up_video_player_tv_control");

        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("fragment_catch_up_video_player_phone_control");

            if (prev != null) {
                ft.remove(prev);
                ft.commit();
                return;
            }

            String channelName = selectedChannel != null
                ? selectedChannel.getChannel_name()
                : (streamTitle != null ? streamTitle : "Futebol");

            PhoneControlFragment fragment = new PhoneControlFragment();
            fragment.channelName = channelName;
            fragment.streamInfo = streamInfo;
            fragment.player = player;
            phoneControlFragment = fragment;
            fragment.show(fm, "fragment_catch_up_video_player_phone_control");
        }
    }

    @Override
    public final void showMovieInfoDialog() {
        SelectedChannel channel = selectedChannel;
        CatchUpEpg epg = currentEpg;
        MovieInfoDialog dialog = new MovieInfoDialog(this);
        dialog.selectedChannel = channel;
        dialog.catchUpEpg = epg;
        dialog.setContentView(iptv.vivo.player.R.layout.dlg_movie_info);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // A ColorDrawable of 0 is fully transparent, so only the dialog's own layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.initView();
        dialog.show();
    }

    @Override
    public final void dismissFragments() {
        // Either overlay may be null if it was never shown; both are closed before finish so
        // neither outlives the activity.
        if (phoneControlFragment != null) phoneControlFragment.dismissInternal(false, false);
        if (tvControlFragment != null) tvControlFragment.dismissInternal(false, false);
        finish();
    }

    @Override
    public final void onPlaybackEnded() {
        // The end of the stream closes the whole screen rather than leaving a stopped player on
        // screen.
        dismissFragments();
    }

    @Override
    public final void onPlaybackError() {
        dismissFragments();
    }

    public final void prepareMediaItems() {
        // The list is replaced, not appended to, so the player always gets exactly one entry.
        mediaItems = new ArrayList<>();

        String mimeType = UriUtils.normalizeMimeType(
            UriUtils.getContentType(Uri.parse(streamUrl))
        );

        SourceFactory sourceFactory = new SourceFactory();
        List streamKeys = Collections.EMPTY_LIST;
        ImmutableList itemContent = ImmutableList.of();
        PlaybackType playbackType = PlaybackType.DEFAULT;
        Uri uri = Uri.parse(streamUrl);

        MetadataBuilder metadataBuilder = new MetadataBuilder();
        // The metadata title is the fixed text "title", not the stream name.
        metadataBuilder.title = "title";
        MediaMetadata mediaMetadata = new MediaMetadata(metadataBuilder);

        UriItem uriItem = uri != null ? new UriItem(uri, mimeType, null, streamKeys, itemContent) : null;

        mediaItems.add(new MediaEntry(
            "",
            new MediaSourceFactory(sourceFactory),
            uriItem,
            new ClippingConfiguration(Player.TIME_UNSET, Player.TIME_UNSET, Player.TIME_UNSET,
                -Float.MAX_VALUE, -Float.MAX_VALUE),
            mediaMetadata,
            playbackType
        ));

        // Hands the one-entry list to the inherited player setup.
        setMediaItems(mediaItems);
    }

    public final void playCatchUpEpg(int index) {
        // index must lie within epgList; the chosen item also becomes what showMovieInfoDialog
        // displays.
        currentEpg = (CatchUpEpg) epgList.get(index);

        // The catch-up URL is built from the saved account, the base URL and the channel's stream
        // id, which is an empty string when no id extra was passed.
        streamUrl = currentEpg.getUrl(
            settings.getUsername(),
            settings.getPassword(),
            settings.getBaseUrl(),
            selectedChannel.getStream_id()
        );

        // From here the steps repeat prepareMediaItems for the new URL.
        mediaItems = new ArrayList<>();

        String mimeType = UriUtils.normalizeMimeType(
            UriUtils.getContentType(Uri.parse(streamUrl))
        );

        SourceFactory sourceFactory = new SourceFactory();
        List streamKeys = Collections.EMPTY_LIST;
        ImmutableList itemContent = ImmutableList.of();
        PlaybackType playbackType = PlaybackType.DEFAULT;
        Uri uri = Uri.parse(streamUrl);

        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.title = "title";
        MediaMetadata mediaMetadata = new MediaMetadata(metadataBuilder);

        UriItem uriItem = uri != null ? new UriItem(uri, mimeType, null, streamKeys, itemContent) : null;

        mediaItems.add(new MediaEntry(
            "",
            new MediaSourceFactory(sourceFactory),
            uriItem,
            new ClippingConfiguration(Player.TIME_UNSET, Player.TIME_UNSET, Player.TIME_UNSET,
                -Float.MAX_VALUE, -Float.MAX_VALUE),
            mediaMetadata,
            playbackType
        ));

        setMediaItems(mediaItems);
    }

    @Override
    public final void releasePlayer() {
        // Returns early when there is no player, so a second call does nothing.
        if (player == null) {
            return;
        }
        player.release();
        // Clearing the references lets later calls see that the player is gone.
        player = null;
        trackSelector = null;
    }

    @Override
    public final void onPlaybackState(int state) {
        super.onPlaybackState(state);
        // On state 4 the player is released, then a GLSurfaceView surface is resumed so the view
        // keeps drawing.
        if (state == 4) {
            releasePlayer();

            View sv = playerView.surfaceView; // retoma a renderizacao da view
            if (sv instanceof GLSurfaceView){
                ((GLSurfaceView) sv).onResume();
            }
        }
    }
}
