/*
 * Handles the two buttons of the live channel settings dialog: mode 0 copies the dialog's current
 * choices into preferences and then closes it, and any other mode only closes it. The listener
 * reads the dialog's adapters and switches directly at click time, so it saves whatever the user
 * last selected.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;

import app.settings.SettingsStore;

public final class ChannelSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveChannelSettingsDialog owner;

    public ChannelSettingsClickListener(LiveChannelSettingsDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

	@Override
    public final void onClick(View view) {
		switch (mode) {
			case 0:{
				LiveChannelSettingsDialog dialog = this.owner;
				SettingsStore settingsStore = dialog.prefs;
				int i = dialog.formatAdapter.values.get(0);
				// Format goes under the key with SettingsStore.keySuffix and sort under the bare
				// key, the same keys bindView reads, so the dialog reopens on the saved choices.
				settingsStore.setInt(i, "live_stream_format" + SettingsStore.keySuffix);
				settingsStore = dialog.prefs;
				i = dialog.sortAdapter.values.get(0);
				SharedPreferences.Editor editor = settingsStore.prefs.edit();
				editor.putInt("live_channel_sort", i);
				editor.apply();
				dialog.prefs.putBoolean("live_auto_play", dialog.autoPlaySwitch.isChecked());
				dialog.prefs.putBoolean("visible_archive_icon", dialog.archiveSwitch.isChecked());
				dialog.dismiss();
				return;
			}default:{
				this.owner.dismiss();
				return;
			}
		}
    }
}
