// Stand-in for the video player (no renderer runs here): it keeps its media list and current entry,
// opens each entry's URI as a player would, and runs position and duration as a clock, reporting
// its state changes and errors to its listener on the main thread.
package media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class Player {

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    /** The duration of a stream that does not tell it (a live stream). */
    public static final long TIME_UNSET = -9223372036854775807L;

    public interface Listener {
        void onPlaybackState(int state);

        void onPlayerError(Exception error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            onClockEnd();
        }
    };
    private List<MediaEntry> items = new ArrayList<>();
    private int index;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = TIME_UNSET;
    /** Position at clockStart; it runs on from there while playing. */
    private long position;
    private long clockStart;
    private String format;
    /** Counts loads, so that the answer of a load that was replaced or released is dropped. */
    private int generation;

    public Player(Listener listener) {
        this.listener = listener;
    }

    public void setMediaItems(List<MediaEntry> items) {
        this.items = new ArrayList<>(items);
        this.index = 0;
    }

    /** Opens the current entry: buffering until its source answers, then ready or an error. */
    public void prepare() {
        final int load = ++generation;
        handler.removeCallbacks(endCheck);
        position = 0;
        clockStart = SystemClock.elapsedRealtime();
        duration = TIME_UNSET;
        final UriItem uriItem = items.get(index).uriItem;
        format = uriItem == null ? null : uriItem.mimeType;
        setState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(String.valueOf(uriItem.uri)).openConnection();
                    InputStream in = connection.getInputStream();
                    // A media source may state its length in seconds (X-Content-Duration); live ones do not.
                    String seconds = connection.getHeaderField("X-Content-Duration");
                    String type = connection.getContentType();
                    in.close();
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (load != generation) return;
                            duration = seconds == null ? TIME_UNSET : (long) (Double.parseDouble(seconds.trim()) * 1000);
                            if (type != null) format = type;
                            setState(STATE_READY);
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (load != generation) return;
                            setState(STATE_IDLE);
                            listener.onPlayerError(e);
                        }
                    });
                }
            }
        }).start();
    }

    public void play() {
        position = getCurrentPosition();
        clockStart = SystemClock.elapsedRealtime();
        playWhenReady = true;
        scheduleEnd();
    }

    public void pause() {
        position = getCurrentPosition();
        playWhenReady = false;
        handler.removeCallbacks(endCheck);
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public void seekTo(long positionMs) {
        position = duration == TIME_UNSET ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, duration));
        clockStart = SystemClock.elapsedRealtime();
        scheduleEnd();
    }

    /** The current position in ms. */
    public long getCurrentPosition() {
        long now = position + (isPlaying() ? SystemClock.elapsedRealtime() - clockStart : 0);
        return duration == TIME_UNSET ? now : Math.min(now, duration);
    }

    /** The duration in ms, or TIME_UNSET while unknown. */
    public long getDuration() {
        return duration;
    }

    /** The stream's format as its source answered it, else the entry's MIME type hint. */
    public String getFormat() {
        return format;
    }

    /** Stops for good: no state change or error is reported after this. */
    public void release() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        playWhenReady = false;
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        position = getCurrentPosition();
        clockStart = SystemClock.elapsedRealtime();
        state = newState;
        scheduleEnd();
        listener.onPlaybackState(newState);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (isPlaying() && duration != TIME_UNSET) {
            handler.postDelayed(endCheck, duration - getCurrentPosition());
        }
    }

    /** At the end of an entry the next one plays; after the last one the player has ended. */
    private void onClockEnd() {
        if (index + 1 < items.size()) {
            index++;
            prepare();
        } else {
            position = duration;
            setState(STATE_ENDED);
        }
    }
}
