/*
 * Adapter-facing listener that hands every movie row event, unchanged, to
 * ContentsActivity.onItemEvent, whose item branch stores the position and opens clicked items.
 */
package listeners;

import base.BaseListener;

import tv.vivo.player.activities.ContentsActivity;

/**
 * Movie rows of the contents screen: focus (clicked false) and clicks go to the screen.
 */
public final class MovieListener implements BaseListener {
    public final ContentsActivity activity;

    public MovieListener(ContentsActivity activity) {
        this.activity = activity;
    }

    public final void onItemEvent(Object movie, int position, boolean clicked) {
        activity.onItemEvent(movie, position, clicked);
    }
}
