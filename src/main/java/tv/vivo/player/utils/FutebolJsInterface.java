/*
 * Gives web page JavaScript two entry points, openGame and play, which behave identically: each
 * ignores null and posts the game JSON to the UI thread, since WebView calls these methods on a
 * background thread.
 */
package tv.vivo.player.utils;

import android.webkit.JavascriptInterface;

import tv.vivo.player.activities.FutebolActivity;

public final class FutebolJsInterface {
    public final FutebolActivity activity;

    public FutebolJsInterface(FutebolActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void openGame(String json) {
        if (json == null) return;
        this.activity.runOnUiThread(new FutebolGameOpenRunnable(this.activity, json));
    }

    @JavascriptInterface
    public final void play(String json) {
        if (json == null) return;
        this.activity.runOnUiThread(new FutebolGameOpenRunnable(this.activity, json));
    }
}
