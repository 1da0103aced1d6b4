/*
 * A Realm-stored channel record shared by Xtream and M3U sources. Xtream fills stream_id and
 * category_id; an M3U entry carries its own url and a category_name, which setCategory_id later
 * turns into an id. The favourite and recent flags are kept on the same record, so they persist
 * along with the channel.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * A live channel (Xtream get_live_streams, or an M3U entry), stored in the Realm.
 */
public class EPGChannel extends io.realm.RealmObject implements Serializable {
    public int num;
    public String name;
    public String stream_id;
    public String stream_icon;
    public String category_id;
    /** The group name an M3U entry carries; CategoryIdUpdate turns it into category_id. */
    public String category_name;
    /**
     * An int with no getter, read directly as a field.
     */
    public int tv_archive;
    /** The stream's own URL in M3U mode. */
    public String url;
    public boolean is_favorite;
    public boolean is_recent;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    /**
     * On a managed Realm object, this and the flag setters below must run inside a write
     * transaction.
     */
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This getter is named is_favorite, unlike isIs_recent below.
     */
    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isIs_recent() {
        return is_recent;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }
}
