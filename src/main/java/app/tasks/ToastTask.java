package app.tasks;

import iptv.vivo.player.R;

import app.widget.ToastFactory;

/**
 * Shows a network error toast, or reports a failed load to the activity
 */
public final class ToastTask implements Runnable {
    public final int type;
    public final LoaderActivity activity;

    /**
     * Types 0 to 2 all show the same network error toast. Type 4 calls showProgress(true); type 3
     * and every other value call showProgress(false).
     */
    public ToastTask(LoaderActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type = this.type;
        switch (type) {
            case 0:
                // Uses the application context and the activity's resources for the message.
                ToastFactory.create(0, this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error)).show();
                return;
            case 1:
                ToastFactory.create(0, this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error)).show();
                return;
            case 2:
                ToastFactory.create(0, this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error)).show();
                return;
            case 3:
                this.activity.showProgress(false);
                return;
            case 4:
                this.activity.showProgress(true);
                return;
            default:
                this.activity.showProgress(false);
                return;
        }
    }
}
