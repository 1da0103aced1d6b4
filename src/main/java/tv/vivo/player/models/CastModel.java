/*
 * A serializable holder for one cast entry, with id, name and profile_path kept as strings and
 * each read through a getter.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * An actor of a movie's TMDB credits.
 */
public class CastModel implements Serializable {
    public String id;
    public String name;
    public String profile_path;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
