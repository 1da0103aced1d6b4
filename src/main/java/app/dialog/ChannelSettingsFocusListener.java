/*
 * Mirrors focus on a switch onto the row that holds it, following the flag b: mode 0 activates or
 * deactivates the auto-play row, and any other mode does so for the archive-icon row.
 */
package app.dialog;

import android.view.View;

public final class ChannelSettingsFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final LiveChannelSettingsDialog owner;

    public ChannelSettingsFocusListener(LiveChannelSettingsDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }


	@Override
    public final void onFocusChange(View view, boolean b) {
		switch (mode) {
			case 0:{
				this.owner.autoPlayLayout.setActivated(b);
				return;
			}default:{
				this.owner.archiveLayout.setActivated(b);
				return;
			}
		}
    }
}
