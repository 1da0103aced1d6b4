/*
 * Keeps two subtitle colours as strings in the settings and shows them on a sample and two
 * swatches. Each row opens a fresh picker dialog and records in pickerKey which setting it edits.
 * selectColor writes to that key and closes the picker, whose dismiss listener brings the new
 * value to the screen through refresh. refresh must run after bindView has found the views.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;
import app.callbacks.SettingsDismissListener;
import app.settings.SettingsStore;
import app.util.AppUtils;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.Objects;

import listeners.CastListener;

/**
 * Subtitle settings: text and background colour. Each row opens a colour picker over
 * AppUtils.getTextColorOptions; closing the picker refreshes the rows and the sample.
 */
public final class UpdateDialog extends BaseDialog {
    public SettingsStore prefs;
    public TextView sampleText;
    public View textColorView;
    public View backgroundColorView;
    /**
     * The picker currently open; a new one is built on every row click.
     */
    public Dialog picker;
    /**
     * The setting the open picker writes: subtitle_text_color or subtitle_bg_color.
     */
    public String pickerKey;

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_subtitle_settings);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        bindView();
    }

    @Override
    public final void bindView() {
        super.bindView();
        prefs = new SettingsStore(getContext());
        ((TextView) findViewById(R.id.header_text)).setText("Configurações de Legenda");
        sampleText = findViewById(R.id.txt_sample);
        textColorView = findViewById(R.id.text_color_view);
        backgroundColorView = findViewById(R.id.bg_color_view);
        findViewById(R.id.text_color_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker("subtitle_text_color");
            }
        });
        findViewById(R.id.bg_color_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker("subtitle_bg_color");
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Shows the saved colours at once, before any picker has been opened.
        refresh();
    }

    public final String getColor(String key) {
        // Unset keys fall back to white for the text and to black for any other key, which is the
        // background.
        return prefs.prefs.getString(key, key.equals("subtitle_text_color") ? "#FFFFFF" : "#000000");
    }

    public final void refresh() {
        // Color.parseColor throws IllegalArgumentException for a string it can't read, so stored
        // values must be colour strings such as #FFFFFF.
        int textColor = Color.parseColor(getColor("subtitle_text_color"));
        int backgroundColor = Color.parseColor(getColor("subtitle_bg_color"));
        sampleText.setTextColor(textColor);
        sampleText.setBackgroundColor(backgroundColor);
        textColorView.setBackgroundColor(textColor);
        backgroundColorView.setBackgroundColor(backgroundColor);
    }

    public final void openPicker(String key) {
        pickerKey = key;
        picker = new Dialog(getContext());
        picker.setContentView(R.layout.dlg_color_picker);
        RecyclerView colorList = picker.findViewById(R.id.color_list);
        colorList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        ColorAdapter adapter = new ColorAdapter();
        adapter.items = AppUtils.getTextColorOptions();
        // Marks the edited key's current colour in the picker.
        adapter.selectedValue = getColor(key);
        adapter.alpha = 255;
        adapter.listener = new CastListener(this, 6);
        colorList.setAdapter(adapter);
        picker.setOnDismissListener(new SettingsDismissListener(this, 2));
        picker.show();
    }

    public final void selectColor(String color) {
        // The value is stored before the picker closes, so the refresh that its dismiss brings
        // already reads it.
        prefs.putString(pickerKey, color);
        picker.dismiss();
    }
}
