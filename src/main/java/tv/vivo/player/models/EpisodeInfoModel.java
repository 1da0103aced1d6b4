/*
 * A serializable holder for an episode's image URL, read through getMovie_image.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * The "info" of an Xtream episode.
 */
public class EpisodeInfoModel implements Serializable {
    public String movie_image;

    public String getMovie_image() {
        return movie_image;
    }
}
