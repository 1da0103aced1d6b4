/*
 * Wraps the splash activity in a Runnable whose only work is to finish that activity.
 */
package helpers;

import tv.vivo.player.SplashActivity;

/**
 * Kind 6: run on the UI thread when the splash gives way to the playlist screen; the splash
 * closes, so leaving that screen does not come back to it.
 */
public final class SplashUiRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashUiRunnable(SplashActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
