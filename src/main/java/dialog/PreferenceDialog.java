/*
 * Lists the saved app info's themes in a three-column grid with the saved background URL marked.
 * selectTheme stores the chosen theme's two values and closes the dialog.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ThemeAdapter;
import app.settings.SettingsStore;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.Objects;

import listeners.CastListener;

import tv.vivo.player.models.AppInfoModel;

/**
 * Theme chooser over the app info's themes. The chosen theme's background and modal colour are
 * stored for ThemeBackgroundHelper and the dialog closes.
 */
public final class PreferenceDialog extends BaseDialog {
    public SettingsStore prefs;
    public ThemeAdapter adapter;
    public RecyclerView themeList;

    public PreferenceDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_theme);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        bindView();
    }

    @Override
    public final void bindView() {
        super.bindView();
        prefs = new SettingsStore(getContext());
        ((TextView) findViewById(R.id.header_text)).setText("Tema");
        themeList = findViewById(R.id.theme_list);
        themeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ThemeAdapter();
        // Expects the app info to be saved already; its themes are read without a null check.
        adapter.themes = prefs.getAppInfo().getThemes();
        // Null when no theme has ever been chosen.
        adapter.selectedUrl = prefs.prefs.getString("current_theme_bg_url", null);
        adapter.listener = new CastListener(this, 7);
        themeList.setAdapter(adapter);
    }

    /**
     * The URL goes under the key that bindView reads, so the next opening marks this theme; the
     * modal colour is stored beside it.
     */
    public final void selectTheme(AppInfoModel.ThemeModel theme) {
        prefs.putString("current_theme_bg_url", theme.getUrl());
        prefs.putString("current_theme_modal_color", theme.getModal_color());
        dismiss();
    }
}
