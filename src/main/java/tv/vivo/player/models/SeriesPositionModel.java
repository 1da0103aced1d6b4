/*
 * Remembers the last episode watched in one series: which season and episode, its index, and how
 * far playback got out of the total duration. `setRecentEpisodeData` overwrites everything in one
 * call, and `getCurrentPosition` gives the saved position back only when asked about that same
 * season and episode.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * Where a series was left: one entry per series, kept under "series_position_model".
 */
public class SeriesPositionModel implements Serializable {
    public String seriesName;
    public String seasonName;
    public String episodeTitle;
    public int episodeIndex;
    public long position;
    public long duration;

    /**
     * Replaces all six fields together, so an instance only ever describes the latest episode.
     * Saving episode 3 after episode 2 makes the position of episode 2 unreachable.
     */
    public void setRecentEpisodeData(String seriesName, String seasonName, String episodeTitle, int episodeIndex,
                                     long position, long duration) {
        this.seriesName = seriesName;
        this.seasonName = seasonName;
        this.episodeTitle = episodeTitle;
        this.episodeIndex = episodeIndex;
        this.position = position;
        this.duration = duration;
    }

    public String getSeriesName() {
        return seriesName;
    }

    /** The stored position for that season and episode, or -1 when another one was left. */
    public long getCurrentPosition(String seasonName, String episodeTitle) {
        // `String.valueOf` turns null into "null", so the comparison never throws. A null season
        // asked against a stored null season matches and returns the position. Any other pair,
        // such as season "1" against a stored "2", returns -1.
        if (String.valueOf(seasonName).equals(String.valueOf(this.seasonName))
                && String.valueOf(episodeTitle).equals(String.valueOf(this.episodeTitle))) {
            return position;
        }
        return -1L;
    }
}
