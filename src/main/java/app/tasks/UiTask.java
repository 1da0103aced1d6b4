package app.tasks;

/**
 * Posts a ToastTask to the UI thread and clears the loading flag
 */
public final class UiTask {
    public final int type;
    public final LoaderActivity activity;

    /**
     * Types 1, 3 and 5 post toast types 0, 1 and 2, and 6 (loadPlaylist's success) posts type 4,
     * which shows the load as done. Every other type, including 7 and 8 from loadPlaylist, posts
     * type 3, which hides progress.
     */
    public UiTask(LoaderActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public void execute() {
        switch (type) {
            case 1:
                this.activity.runOnUiThread(new ToastTask(this.activity, 0));
                // The flag is cleared right after posting, possibly before the posted runnable has
                // run.
                LoaderActivity.setLoading(false);
                return;
            case 3:
                this.activity.runOnUiThread(new ToastTask(this.activity, 1));
                LoaderActivity.setLoading(false);
                return;
            case 5:
                this.activity.runOnUiThread(new ToastTask(this.activity, 2));
                LoaderActivity.setLoading(false);
                return;
            case 6:
                this.activity.runOnUiThread(new ToastTask(this.activity, 4));
                LoaderActivity.setLoading(false);
                return;
            default:
                this.activity.runOnUiThread(new ToastTask(this.activity, 3));
                LoaderActivity.setLoading(false);
                return;
        }
    }
}
