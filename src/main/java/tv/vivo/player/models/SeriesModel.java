/*
 * Describes one series as a Realm row. It holds the catalogue fields read from the server or built
 * from a playlist, plus the two local flags, favourite and recent, that the screens toggle. Most
 * fields are read through getters. Only the category, the backdrop and the two flags have setters,
 * so those are the values code changes after the row is built.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A series (Xtream get_series, or the series of M3U episodes), stored in the Realm.
 */
public class SeriesModel extends io.realm.RealmObject implements Serializable {
    public int num;
    public String name;
    public String series_id;
    /**
     * Gson fills this field from the JSON key "cover", not from "stream_icon", so series JSON
     * lands in the same field name the other getters expose.
     */
    @SerializedName("cover")
    public String stream_icon;
    public String plot;
    public double rating_5based;
    public String last_modified;
    public String category_id;
    public String category_name;
    public String backdrop_url;
    /**
     * When this object is managed by Realm, these setters and direct writes to the flags must run
     * inside a write transaction.
     */
    public boolean is_favorite;
    public boolean is_recent;

    public String getName() {
        return name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getPlot() {
        return plot;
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

    public String getBackdrop_url() {
        return backdrop_url;
    }

    public void setBackdrop_url(String backdrop_url) {
        this.backdrop_url = backdrop_url;
    }

    public boolean isIs_favorite() {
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
