/*
 * A serializable season record whose episode list starts out empty and is filled or replaced by
 * code. total can only be written here, through setTotal.
 */
package tv.vivo.player.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A season of a series (Xtream get_series_info "seasons") with the episodes listed for it.
 */
public class SeasonModel implements Serializable {
    public String name;
    public String season_number;
    public int total;
    /**
     * Starts empty, so a season with no episodes added gives an empty list rather than null.
     */
    public ArrayList<EpisodeModel> episodeModels = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getSeason_number() {
        return season_number;
    }

    /**
     * There is no getter for total; it is set here and read as a public field.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setEpisodeModels(ArrayList<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
