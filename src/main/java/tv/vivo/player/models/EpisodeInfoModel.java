package tv.vivo.player.models;

import java.io.Serializable;

/**
 * The "info" of an Xtream episode.
 */
public class EpisodeInfoModel implements Serializable {
    public String movie_image;
    public String plot;
    public String duration;

    public String getMovie_image() {
        return movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public String getDuration() {
        return duration;
    }
}
