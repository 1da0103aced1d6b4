/*
 * Handles an episode pick for a SeasonActivity: the second argument is the episode's index and the
 * third a Boolean flag. When the flag is true the episode at that index is played, and in every
 * case the index is then stored as the selected episode.
 */
package app.callbacks;

import java.io.Serializable;

import functions.TriFunction;

import tv.vivo.player.activities.SeasonActivity;
import tv.vivo.player.models.EpisodeModel;

public final class SeasonEpisodeCallback implements TriFunction {
    public final SeasonActivity activity;

    public SeasonEpisodeCallback(SeasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object model, Object position, Serializable play) {
        EpisodeModel episodeModel = (EpisodeModel) model;
        Integer episodePosition = (Integer) position;
        boolean playNow = (Boolean) play;
        if (playNow) {
            activity.playEpisode(episodePosition);
        }
        activity.selectedEpisodePosition = episodePosition;
        return null;
    }
}
