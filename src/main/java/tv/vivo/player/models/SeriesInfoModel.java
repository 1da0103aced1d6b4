/*
 * Holds the descriptive part of a series' details: name, plot, cast, genre, release date and a
 * rating on a five-point scale. They are plain public fields with read-only getters, and being
 * Serializable a filled instance can be stored or passed whole.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * The "info" of Xtream get_series_info.
 */
public class SeriesInfoModel implements Serializable {
    public String name;
    public String plot;
    public String cast;
    public String genre;
    public String releaseDate;
    public double rating_5based;

    public String getName() {
        return name;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public double getRating_5based() {
        return rating_5based;
    }
}
