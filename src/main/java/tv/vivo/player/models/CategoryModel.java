/*
 * A category record stored in the Realm and parsed by Gson. The server's JSON keys map onto
 * differently named fields, while hidden and items_size are app-side values changed through
 * setters.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A live, VOD or series category (Xtream get_*_categories), stored in the Realm with its type.
 */
public class CategoryModel extends io.realm.RealmObject implements Serializable {
    /**
     * Gson fills id from the JSON key category_id, so the Java name and the JSON name differ.
     */
    @SerializedName("category_id")
    public String id;
    @SerializedName("category_name")
    public String name;
    /** live_category, vod_category or series_category. */
    public String type;
    /**
     * Stored on the record itself, so hiding a category is saved with it in the Realm.
     */
    public boolean hidden;
    public int items_size;
    public int epg_channels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * On a managed Realm object this setter needs an open write transaction.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getItems_size() {
        return items_size;
    }

    public void setItems_size(int items_size) {
        this.items_size = items_size;
    }

    public int getEpg_channels() {
        return epg_channels;
    }
}
