/*
 * A serializable holder for one film of a person's credits. Its getters adapt the TMDB values for
 * the app: the rating is halved to a five-point scale, and the poster path becomes a full URL
 * through MixedListAdapter.tmdbImage.
 */
package tv.vivo.player.models;

import app.adapter.MixedListAdapter;

import java.io.Serializable;

/**
 * A movie of a person's TMDB movie credits.
 */
public class CastMovieModel implements Serializable {
    public String id;
    public String title;
    public String overview;
    public String release_date;
    public String poster_path;
    public double vote_average;

    public String getId() {
        return id;
    }

    /**
     * The getter is named get_Title, not getTitle, so callers must use that spelling.
     */
    public String get_Title() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getRelease_date() {
        return release_date;
    }

    /** TMDB rates out of 10. */
    public double getRating_5based() {
        // A vote_average of 7.4 gives 3.7.
        return vote_average / 2;
    }

    /** The full poster URL on TMDB's image base, or null without a poster. */
    public String getPoster_path() {
        // Null and empty paths both give null, so callers only have to test for null.
        return poster_path == null || poster_path.isEmpty() ? null : MixedListAdapter.tmdbImage(poster_path);
    }
}
