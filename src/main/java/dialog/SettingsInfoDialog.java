/*
 * A single-choice list over the aspect-ratio options in the shared options layout. bindView checks
 * the saved index, and a click moves the check, saves the new index under player_aspect_ratio and
 * closes the dialog.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.OptionAdapter;
import app.settings.SettingsStore;
import app.util.AppUtils;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.Objects;

/**
 * Built-in player settings: the picture's aspect ratio, saved as the index into
 * AppUtils.getAspectRatioOptions as soon as one is clicked.
 */
public final class SettingsInfoDialog extends BaseDialog {
    public SettingsStore prefs;
    public OptionAdapter adapter;

    public SettingsInfoDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_options);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        bindView();
    }

    @Override
    public final void bindView() {
        super.bindView();
        prefs = new SettingsStore(getContext());
        ((TextView) findViewById(R.id.header_text)).setText("Configurações do Player");
        ListView optionList = findViewById(R.id.option_list);
        // Defaults to 0, the first option, when nothing is saved. The stored number is a position
        // in the option list, so reordering the options changes what saved values mean.
        int selected = prefs.prefs.getInt("player_aspect_ratio", 0);
        adapter = new OptionAdapter(getContext(), AppUtils.getAspectRatioOptions(), selected);
        optionList.setAdapter(adapter);
        // Brings the checked entry into view.
        optionList.setSelection(selected);
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.select(position);
                // The position itself is stored, e.g. a click on the third entry saves 2.
                prefs.setInt(position, "player_aspect_ratio");
                dismiss();
            }
        });
    }
}
