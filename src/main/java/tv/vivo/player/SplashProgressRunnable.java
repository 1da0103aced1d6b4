package tv.vivo.player;

import android.os.Handler;
import android.os.Looper;

/**
 * Splash screen progress: starts at 0% and ramps up one percent at a time to 90%.
 * When the app is ready, {@link SplashActivity#completeSplashProgress()} sets 100%
 * and the activity transitions.
 */
class SplashProgressRunnable implements Runnable {
    private final SplashActivity activity;

    public SplashProgressRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stops on a missing bar or at 90 or more, so the 100 set by completeSplashProgress also
        // ends the loop.
        if (activity.progressBar == null) return;
        int progress = activity.progressBar.getProgress();
        if (progress >= 90) return;
        progress++;
        activity.progressBar.setProgress(progress);
        if (activity.progressText != null) {
            activity.progressText.setText(progress + "%");
        }
        // The step that reaches 90 posts nothing further.
        if (progress < 90) {
            new Handler(Looper.getMainLooper()).postDelayed(this, 45L);
        }
    }
}
