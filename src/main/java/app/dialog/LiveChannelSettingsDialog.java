/*
 * Shows and edits the live-TV preferences: stream format, channel sort order, auto-play and
 * archive-icon visibility. bindView loads each stored value into two OptionAdapter lists and two
 * switches, then wires up the listener classes. Item clicks only move an adapter's selection, and
 * focus changes highlight the switch rows. OK writes everything back and dismisses; Cancel
 * dismisses without saving.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.adapter.OptionAdapter;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.Objects;

import app.settings.SettingsStore;

import tv.vivo.player.models.WordModels;

import app.util.AppUtils;

public final class LiveChannelSettingsDialog extends BaseDialog {
    public OptionAdapter formatAdapter;
    public ListView formatList;
    public SettingsStore prefs;
    public WordModels strings;
    public OptionAdapter sortAdapter;
    public ListView sortList;
    public AppCompatButton okButton;
    public AppCompatButton cancelButton;
    public LinearLayout autoPlayLayout;
    public Switch autoPlaySwitch;
    public LinearLayout archiveLayout;
    public Switch archiveSwitch;

    public LiveChannelSettingsDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_live_channel_settings);
        Window window = this.getWindow();
        // A dialog without a window fails here with NullPointerException.
        Objects.requireNonNull(window);
        // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        window.setBackgroundDrawable(colorDrawable);
        // setContentView runs first so the findViewById calls in bindView find the layout's views.
        bindView();
    }

    // --- Overridden Methods ---

    @Override
    public final void bindView() {
        super.bindView();

        Context context = this.getContext();
        prefs = new SettingsStore(context);
        strings = prefs.getWordModels();
        ((TextView) this.findViewById(R.id.header_text)).setText(strings.getLive_setting());
        ((TextView) this.findViewById(R.id.str_live_stream_format)).setText(strings.getLive_stream_format());
        ((TextView) this.findViewById(R.id.str_live_channel_sort)).setText(strings.getLive_sort());
        ((TextView) this.findViewById(R.id.str_archive_icon)).setText(strings.getVisible_archive_icon());
        formatList = (ListView) this.findViewById(R.id.format_list);
        sortList = (ListView) this.findViewById(R.id.sort_list);
        okButton = (AppCompatButton) this.findViewById(R.id.btn_ok);
        okButton.setText(strings.getOk());
        // Both buttons use ChannelSettingsClickListener: mode 0 saves and closes, and mode 1 only
        // closes.
        okButton.setOnClickListener(new ChannelSettingsClickListener(this, 0));
        cancelButton = (AppCompatButton) this.findViewById(R.id.btn_cancel);
        cancelButton.setText(strings.getCancel());
        cancelButton.setOnClickListener(new ChannelSettingsClickListener(this, 1));

        context = getContext();
        SettingsStore settingsStore1 = prefs;
        // The list order fixes the stored index: 0 is the localized default, 1 is MPEGTS and 2 is
        // HLS, so a stored 2 preselects HLS.
        ArrayList formats = new ArrayList<>();
        WordModels wordModels1 = settingsStore1.getWordModels();
        String string_default = wordModels1.getString_default();
        formats.add(string_default);
        formats.add("MPEGTS(.ts)");
        formats.add("HLS(.m3u8)");
        int n = 0;
        SettingsStore settingsStore2 = prefs;
        try {
            // A missing key gives 0. A stored value of another type makes getInt throw, which also
            // leaves 0.
            n = settingsStore2.prefs.getInt("live_stream_format" + SettingsStore.keySuffix, 0);
        }
        catch (Exception ignored) {}
        formatAdapter = new OptionAdapter(context, formats, n);
        formatList.setAdapter(formatAdapter);
        formatList.setOnItemClickListener(new ChannelSettingsItemClickListener(this, 0));

        context = getContext();
        ArrayList sortOptions = AppUtils.getChannelSortOptions(getContext());
        settingsStore2 = prefs;
        n = 0;
        try {
            // Sort is read from the bare live_channel_sort key, which SortDialog also reads for
            // channel sorting, with the same fallback to 0.
            n = settingsStore2.prefs.getInt("live_channel_sort", 0);
        }
        catch (Exception ignored) {}
        sortAdapter = new OptionAdapter(context, sortOptions, n);
        sortList.setAdapter(sortAdapter);
        sortList.setOnItemClickListener(new ChannelSettingsItemClickListener(this, 1));

        autoPlayLayout = (LinearLayout) this.findViewById(R.id.live_auto_play_lay);
        autoPlaySwitch = (Switch) this.findViewById(R.id.live_auto_play_enable_switch);
        // Both switches are off when nothing has been saved yet.
        boolean aBoolean = prefs.prefs.getBoolean("live_auto_play", false);
        autoPlaySwitch.setChecked(aBoolean);
        // The focus listeners are attached to the switches but activate the surrounding row
        // layouts.
        autoPlaySwitch.setOnFocusChangeListener(new ChannelSettingsFocusListener(this, 0));

        archiveLayout = (LinearLayout) this.findViewById(R.id.archive_icon_lay);
        archiveSwitch = (Switch) this.findViewById(R.id.archive_icon_enable_switch);
        aBoolean = prefs.prefs.getBoolean("visible_archive_icon", false);
        archiveSwitch.setChecked(aBoolean);
        archiveSwitch.setOnFocusChangeListener(new ChannelSettingsFocusListener(this, 1));
    }
}
