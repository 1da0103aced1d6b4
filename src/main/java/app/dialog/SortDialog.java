/*
 * Offers a single-choice list of sort orders and reports the chosen index through
 * OnSortSelectedListener. sortType 0 uses the channel options with the live_channel_sort
 * preference. sortType 1 uses the VOD options with movie_sort, and any other value uses the VOD
 * options with series_sort. The list opens on the stored index. onConfirm passes selected to the
 * listener and closes the dialog only when a listener is set.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.adapter.OptionAdapter;

import base.BaseListDialog;

import java.util.ArrayList;

import app.settings.SettingsStore;

import app.util.AppUtils;

public final class SortDialog extends BaseListDialog {
    public OnSortSelectedListener listener;
    public ArrayList items = new ArrayList<>();
    public OptionAdapter adapter;
    public int selected = 0;
    public final int sortType;

    public SortDialog(Context context, int sortType) {
        super(context);
        this.sortType = sortType;
        bindView();
    }

    // --- Overridden Methods ---

    @Override
    public final void bindView() {
        super.bindView();

        if (sortType == 0) {
            items = AppUtils.getChannelSortOptions(getContext());
            SettingsStore settingsStore = this.settings;
            int n = 0;
            try {
                // A missing key or a value of another type leaves selected at 0, the first option.
                n = settingsStore.prefs.getInt("live_channel_sort", 0);
            }
            catch (Exception ignored) {
                n = 0;
            }
            selected = n;
        } else {
            items = AppUtils.getVodSortOptions(this.getContext());
            if (sortType == 1) {
                SettingsStore settingsStore = this.settings;
                int n = 0;
                try {
                    n = settingsStore.prefs.getInt("movie_sort", 0);
                }
                catch (Exception ignored) {
                }
                selected = n;
            } else {
                SettingsStore settingsStore = this.settings;
                int n = 0;
                try {
                    n = settingsStore.prefs.getInt("series_sort", 0);
                }
                catch (Exception ignored) {
                    n = 0;
                }
                selected = n;
            }
        }
        // Views are configured only after items and selected are set, because the adapter and the
        // initial scroll position use both.
        setupViews();
        titleView.setText("Order By");
        adapter = new OptionAdapter(this.getContext(), items, selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DialogItemClickListener(this, 4));
        // Scrolling and selection both use selected, so a stored 3 opens with the fourth option in
        // view and selected.
        listView.smoothScrollToPosition(this.selected);
        listView.setSelection(this.selected);
        // The confirm button is always hidden here; on TV devices the footer is hidden as well.
        confirmButton.setVisibility(View.GONE);
        if (AppUtils.isTvDevice(this.getContext())) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfirm() {
        OnSortSelectedListener listener = this.listener;
        // Without a listener the choice is dropped and the dialog stays open.
        if (listener != null) {
            listener.onSortSelected(selected);
            dismiss();
        }
    }
}
