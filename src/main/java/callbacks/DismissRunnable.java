/*
 * Runnable that makes the home screen's cover view visible when it runs; the kind is not kept, and
 * the screen's state is not checked first.
 */
package callbacks;

import android.view.View;

import tv.vivo.player.activities.HomeActivity;

/**
 * Kind 0: posted when the home screen opens the contents screen; if the user has not come back
 * by then, the cover is laid over the home screen (onResume takes it away again).
 */
public final class DismissRunnable implements Runnable {
    public final HomeActivity activity;

    public DismissRunnable(HomeActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.coverView.setVisibility(View.VISIBLE);
    }
}
