/*
 * Adds the series-only controls to the player screen: the episode actions that the overlays call
 * through callback, and control code 3 on top of the base codes.
 */
package callbacks;

/**
 * Base of the series player: the player screen plus the episode controls that its control
 * overlays and episode chooser call back.
 */
public abstract class PlayerBaseActivity extends PlayerActivity {

    /** The screen the control overlays report to. */
    public final PlayerBaseActivity callback = this;

    /** Opens the episode chooser, or closes it when it is open. */
    public abstract void showSearch();

    public abstract void onEpisodeSelected(int episodeIndex);

    public abstract void toggleFavorite();

    public abstract void playNextEpisode();

    public abstract void playPreviousEpisode();

    @Override
    public void onKeyCode(int keyCode) {
        // The base codes 0 to 2 run first; code 3 then opens the episode chooser.
        super.onKeyCode(keyCode);
        if (keyCode == 3) {
            showSearch();
        }
    }
}
