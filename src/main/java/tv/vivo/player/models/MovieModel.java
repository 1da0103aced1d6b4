/*
 * A Realm-stored movie record shared by Xtream and M3U sources. Server fields come in through
 * JSON, and app-side state is written back through setters: the favourite and recent flags, the
 * watch progress and position, and the backdrop URL. Xtream entries are played by stream_id and
 * container_extension, M3U entries by their own url.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * A movie (Xtream get_vod_streams, or an M3U entry), stored in the Realm with its watch state.
 */
public class MovieModel extends io.realm.RealmObject implements Serializable {
    public int num;
    public String name;
    public String stream_id;
    public String stream_icon;
    public double rating_5based;
    public String added;
    public String category_id;
    /**
     * Held next to category_id, which setCategory_id can fill in afterwards.
     */
    public String category_name;
    public String container_extension;
    /** The stream's own URL in M3U mode. */
    public String url;
    public String backdrop_url;
    public boolean is_favorite;
    public boolean is_recent;
    /** Watched percentage and position (ms), kept by MovieProgressUpdate. */
    public int progress;
    public long time;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public double getRating_5based() {
        return rating_5based;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getUrl() {
        return url;
    }

    public String getBackdrop_url() {
        return backdrop_url;
    }

    /**
     * The backdrop has a setter, unlike the other server fields, so it can be filled in after the
     * record is first stored.
     */
    public void setBackdrop_url(String backdrop_url) {
        this.backdrop_url = backdrop_url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    /**
     * Writing this or the other setters on a managed Realm object requires an open write
     * transaction.
     */
    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isIs_recent() {
        return is_recent;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * A percentage from 0 to 100: a position of 30 minutes in a 120-minute film is 25.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTime() {
        return time;
    }

    /**
     * In ms: the 30-minute position above is 1800000.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
