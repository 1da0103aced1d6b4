/*
 * Same forwarding as MovieListener, for series rows: events reach ContentsActivity.onItemEvent
 * unchanged, which keeps the position and opens the seasons of a clicked series.
 */
package listeners;

import base.BaseListener;

import tv.vivo.player.activities.ContentsActivity;

/**
 * Series rows of the contents screen: focus (clicked false) and clicks go to the screen.
 */
public final class SeriesListener implements BaseListener {
    public final ContentsActivity activity;

    public SeriesListener(ContentsActivity activity) {
        this.activity = activity;
    }

    public final void onItemEvent(Object series, int position, boolean clicked) {
        activity.onItemEvent(series, position, clicked);
    }
}
