/*
 * Wraps a game JSON string so that opening the game can be posted to the activity's UI thread.
 */
package tv.vivo.player.utils;

import tv.vivo.player.activities.FutebolActivity;

public class FutebolGameOpenRunnable implements Runnable {
    private final FutebolActivity activity;
    private final String json;

    public FutebolGameOpenRunnable(FutebolActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        // Runs on the UI thread because this call shows toasts and starts an activity.
        FutebolChannelHelper.openGameFromJson(activity, json);
    }
}
