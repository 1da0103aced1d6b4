/*
 * Passes each search row event on unchanged to the search screen, with the item, its adapter
 * position and whether it was clicked or only focused.
 */
package app.callbacks;

import tv.vivo.player.activities.SearchActivity;

/**
 * Movie and series rows of the search screen: focus (clicked false) and clicks go to the screen,
 * which opens a clicked result.
 */
public final class MovieClickHandler {
    public final SearchActivity activity;

    public MovieClickHandler(SearchActivity activity) {
        this.activity = activity;
    }

    public final void onItemEvent(Object item, int position, boolean clicked) {
        activity.onItemEvent(item, position, clicked);
    }
}
