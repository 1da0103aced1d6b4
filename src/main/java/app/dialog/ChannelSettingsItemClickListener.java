/*
 * Routes a tap in either option list to the matching adapter: mode 0 selects the tapped index in
 * the stream-format list, and any other mode selects it in the sort list. Nothing is saved until
 * the OK listener runs.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class ChannelSettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final LiveChannelSettingsDialog owner;

    public ChannelSettingsItemClickListener(LiveChannelSettingsDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

	@Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
		switch (mode) {
			case 0:{
				this.owner.formatAdapter.select(index);
				return;
			}default:{
				this.owner.sortAdapter.select(index);
				return;
			}
		}
    }
}
