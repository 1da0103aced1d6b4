package app.callbacks;

import android.content.DialogInterface;

import tv.vivo.player.activities.SettingsSecondaryActivity;

/**
 * Kind 0 refreshes the UI. Any other kind reloads the words and then rebuilds the items.
 */
public final class SecondarySettingsDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final SettingsSecondaryActivity activity;
    public SecondarySettingsDismissListener(SettingsSecondaryActivity settingsSecondaryActivity, int i) {
        this.kind = i;
        this.activity = settingsSecondaryActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                int unused = SettingsSecondaryActivity.DEFAULT_VALUE;
                this.activity.refreshUi();
                return;
            default:
                SettingsSecondaryActivity settingsSecondaryActivity = this.activity;
                // The words must be refreshed before populateItems(false), which runs next.
                settingsSecondaryActivity.words = settingsSecondaryActivity.helper.getWordModels();
                settingsSecondaryActivity.populateItems(false);
                return;
        }
    }
}
