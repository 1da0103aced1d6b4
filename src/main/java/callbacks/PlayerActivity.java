/*
 * Wires a playback screen around one Player: onCreate finds the views, setMediaItems builds the
 * player on demand and starts the list, and the player's state callbacks drive the buffering
 * spinner, the one-time resume seek and the close on end or error. Remote keys are mapped to small
 * control codes that onKeyCode dispatches and subclasses extend. The player lives from
 * setMediaItems until onStop, and onRestart rebuilds it from the kept list, so player may be null
 * whenever the screen has been left.
 */
package callbacks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import base.BaseActivity;

import iptv.vivo.player.R;

import media.MediaEntry;
import media.Player;
import media.PlayerView;
import media.TrackSelector;


/**
 * Base of the player screens: holds the player and its view, plays the media list a screen hands
 * over, passes remote keys on as control codes and the player's state changes to the screen.
 * Playback ending or failing closes the screen through dismissFragments.
 */
public abstract class PlayerActivity extends BaseActivity implements Player.Listener {

    /** Remote keys by control code: 0 control overlay, 1 info, 2 play/pause, 3 episode chooser, 4 next. */
    private static final int[] CONTROL_KEYS = {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MENU,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_MEDIA_NEXT};

    /**
     * Null before the first setMediaItems and after releasePlayer; uses outside the player's own
     * callbacks check for that.
     */
    public Player player;
    public TrackSelector trackSelector;
    public PlayerView playerView;
    public ProgressBar progressBar;
    /**
     * Kept after the player is released so onRestart can replay the same list.
     */
    public List<MediaEntry> mediaItems;
    public String streamUrl;
    public String streamTitle;
    /** The stream's format as the player found it, shown by the control overlays. */
    public String streamInfo;
    /** Whether the resume position of the current list was already applied. */
    private boolean resumeApplied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);
        // A touch on the picture toggles the control overlay, as the remote's centre key does.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControlFragment();
            }
        });
    }

    /** Plays the list from its first entry, building the player (and finding its view) when there is none. */
    public void setMediaItems(List<MediaEntry> items) {
        mediaItems = items;
        // The player is built once and reused, so a later list goes to the existing player.
        if (player == null) {
            // Covers a call made before onCreate has found the view.
            if (playerView == null) {
                playerView = findViewById(R.id.player_view);
            }
            trackSelector = new TrackSelector();
            player = new Player(this);
        }
        // Cleared before prepare so the first READY of this list, not of an earlier one, applies
        // the resume position.
        resumeApplied = false;
        player.setMediaItems(items);
        player.prepare();
        player.play();
    }

    @Override
    public void onPlaybackState(int state) {
        // The spinner shows only while buffering; READY, ENDED and any other state hide it.
        progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state == Player.STATE_READY) {
            streamInfo = player.getFormat();
            // The flag limits the seek to the first READY. A seek can buffer and come back to
            // READY, and without the flag each such READY would seek back again. Example: a stored
            // 90000 seeks to 90 s once, and later READY states only refresh streamInfo.
            if (!resumeApplied) {
                resumeApplied = true;
                long resumePosition = getResumePosition();
                // Zero and the -1 default both mean start at the beginning, so no seek is made.
                if (resumePosition > 0) {
                    player.seekTo(resumePosition);
                }
            }
        } else if (state == Player.STATE_ENDED) {
            onPlaybackEnded();
        }
    }

    @Override
    public void onPlayerError(Exception error) {
        // The error itself is not passed on; subclasses see only onPlaybackError.
        onPlaybackError();
    }

    public void onPlaybackEnded() {
        dismissFragments();
    }

    public void onPlaybackError() {
        dismissFragments();
    }

    /** Where the first entry starts, in ms; -1 (nothing stored) starts it from the beginning. */
    public long getResumePosition() {
        return -1L;
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling marks the player as gone for onRestart, onKeyCode and the overlays.
            player = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The index in CONTROL_KEYS is the control code, e.g. KEYCODE_MEDIA_PLAY_PAUSE sits at 2
        // and reaches onKeyCode(2), which toggles playback.
        for (int code = 0; code < CONTROL_KEYS.length; code++) {
            if (CONTROL_KEYS[code] == keyCode) {
                onKeyCode(code);
                // A mapped key is consumed here whether or not the screen acts on its code, so
                // super never sees it.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Handles a control code (see CONTROL_KEYS); screens handle the codes of their own controls. */
    public void onKeyCode(int keyCode) {
        switch (keyCode) {
            case 0:
                showControlFragment();
                break;
            case 1:
                showMovieInfoDialog();
                break;
            case 2:
                // The player may already have been released by onStop.
                if (player != null) {
                    if (player.isPlaying()) player.pause();
                    else player.play();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen releases the player (the series screen stores its resume entry then).
        releasePlayer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only a screen that had a list and lost its player in onStop rebuilds. The list restarts
        // from its first entry, and the resume position is asked for again.
        if (mediaItems != null && player == null) {
            setMediaItems(mediaItems);
        }
    }

    /** Opens the control overlay, or closes it when it is open. */
    public abstract void showControlFragment();

    public abstract void showMovieInfoDialog();

    /** Closes the control overlays and the screen. */
    public abstract void dismissFragments();
}
