/*
 * Turns one stored movie into a single-entry playlist for the shared PlayerActivity, resuming from
 * its saved time. When the player is released, it writes the position and percent watched back
 * through MovieProgressUpdate. The on-screen controls come as a TV or phone overlay fragment that
 * each call toggles, and dismissFragments closes both before finishing.
 */
package tv.vivo.player.activities;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.db.BoxStoreHolder;
import app.dialog.InfoDialog;
import app.tasks.MovieProgressUpdate;
import app.util.AppUtils;

import callbacks.PlayerActivity;

import com.google.common.collect.ImmutableList;

import fragments.PhoneControlFragment;
import fragments.TvControlFragment;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.Collections;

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

import tv.vivo.player.models.MovieModel;

/**
 * Plays one movie, given by its "stream_id" extra, from where it was left; leaving it stores its
 * progress and time, which put it under "Resume to watch".
 */
public class MoviePlayerActivity extends PlayerActivity {

    public String streamId;
    public MovieModel movie;

    public TvControlFragment tvControlFragment;
    public PhoneControlFragment phoneControlFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        streamId = getIntent().getStringExtra("stream_id");
        // The stream id must match a stored movie, since its name, URL and saved time are read
        // without a null check.
        movie = BoxStoreHolder.getBoxStore(this).where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
        streamTitle = movie.getName();
        // An M3U movie carries its own URL; an Xtream one is built from the account.
        streamUrl = settings.isDatabaseMode() ? movie.getUrl()
                : AppUtils.buildStreamUrl(this, "movie", streamId, movie.getContainer_extension());

        mediaItems = new ArrayList<>();
        Uri uri = Uri.parse(streamUrl);
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.title = streamTitle;
        // The list holds exactly one entry, with an empty id and the default playback type; its
        // metadata carries only the title.
        mediaItems.add(new MediaEntry(
            "",
            new MediaSourceFactory(new SourceFactory()),
            new UriItem(uri, UriUtils.normalizeMimeType(UriUtils.getContentType(uri)), null,
                Collections.EMPTY_LIST, ImmutableList.of()),
            new ClippingConfiguration(Player.TIME_UNSET, Player.TIME_UNSET, Player.TIME_UNSET,
                -Float.MAX_VALUE, -Float.MAX_VALUE),
            new MediaMetadata(metadataBuilder),
            PlaybackType.DEFAULT
        ));
        setMediaItems(mediaItems);
    }

    /** The stored time of the movie, or -1 to start from the beginning. */
    @Override
    public final long getResumePosition() {
        // A stored time of 0 or less means the movie was never watched or never saved, so -1 asks
        // for a start from the beginning; a stored 95000 resumes at 1 min 35 s.
        return movie.getTime() > 0 ? movie.getTime() : -1L;
    }

    /**
     * Stores the position (time, ms) and the share watched (progress, percent) before the player
     * goes; a stream of unknown length stores progress 0.
     */
    @Override
    public final void releasePlayer() {
        // With no player there is no position to store, and super.releasePlayer is skipped too.
        if (player == null) {
            return;
        }
        long time = player.getCurrentPosition();
        long duration = player.getDuration();
        // Example: 1,800,000 ms into a 6,000,000 ms movie gives 30. The multiply is done in long
        // before the cast, and a zero or negative duration gives 0 rather than dividing by it.
        int progress = duration > 0 ? (int) (time * 100 / duration) : 0;
        // Stored before super.releasePlayer, so the position and duration are read while the
        // player still exists.
        BoxStoreHolder.getBoxStore(this).executeTransaction(new MovieProgressUpdate(streamId, progress, time, this));
        super.releasePlayer();
    }

    /**
     * Works as a toggle: an open overlay is removed and no new one is opened.
     */
    @Override
    public final void showControlFragment() {
        boolean tv = AppUtils.isTvDevice(this);
        // Each device kind has its own tag, so the lookup below only finds an overlay of the same
        // kind.
        String tag = tv ? "fragment_movie_video_player_tv_control" : "fragment_movie_video_player_phone_control";
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(tag);
        // A second call finds the overlay that is already open and only closes it.
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit();
            return;
        }
        if (tv) {
            tvControlFragment = new TvControlFragment();
            tvControlFragment.title = streamTitle;
            tvControlFragment.streamInfo = streamInfo;
            // Title, stream info and player are set on the fragment from this activity's fields
            // before show.
            tvControlFragment.player = player;
            tvControlFragment.show(fm, tag);
        } else {
            phoneControlFragment = new PhoneControlFragment();
            phoneControlFragment.title = streamTitle;
            phoneControlFragment.streamInfo = streamInfo;
            phoneControlFragment.player = player;
            phoneControlFragment.show(fm, tag);
        }
    }

    /** The movie's info dialog (InfoDialog mode 0): name, poster and the VOD info's plot. */
    @Override
    public final void showMovieInfoDialog() {
        InfoDialog dialog = new InfoDialog(this, 0);
        dialog.item = movie;
        dialog.prefs = settings;
        dialog.setContentView(R.layout.dlg_movie_info);
        // A transparent window background lets the dialog layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.bindView();
        dialog.show();
    }

    @Override
    public final void dismissFragments() {
        // Either overlay field may be null if that kind was never opened; both are closed before
        // finish.
        if (phoneControlFragment != null) phoneControlFragment.dismissInternal(false, false);
        if (tvControlFragment != null) tvControlFragment.dismissInternal(false, false);
        finish();
    }
}
