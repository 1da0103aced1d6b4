/*
 * Carries one video entry's key, name, site and type, with getters for the key, site and type.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * A TMDB video of a movie; key is the YouTube id AppUtils.openTrailer takes.
 */
public class VideoModel implements Serializable {
    public String key;
    public String name;
    public String site;
    public String type;

    public String getKey() {
        return key;
    }

    public String getSite() {
        return site;
    }

    public String getType() {
        return type;
    }
}
