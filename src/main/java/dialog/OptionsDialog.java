/*
 * Shows one single-choice list chosen by kind and saves a click at once. bindView builds the
 * labels, reads the saved position and checks it through OptionAdapter. select stores the
 * position, or the language code it maps to, and closes the dialog. For the clock format it also
 * updates the app-wide format string.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.OptionAdapter;
import app.adapter.ViewFocusListener;
import app.settings.SettingsStore;
import app.util.AppUtils;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import tv.vivo.player.apps.XtreamPlayerAPP;

/**
 * One list of options, saved as soon as one is clicked. Kind 0 is the automatic reload
 * (automatic_pos), kind 1 the language (current_language_code) and kind 2 the clock format
 * (current_time_format).
 */
public final class OptionsDialog extends BaseDialog {
    /**
     * Same order as LANGUAGE_NAMES: list position i shows LANGUAGE_NAMES[i] and saves
     * LANGUAGE_CODES[i], e.g. position 1 is English and saves "en".
     */
    public static final String[] LANGUAGE_CODES = {"pt", "en", "es"};
    public static final String[] LANGUAGE_NAMES = {"Português", "English", "Español"};

    public final int kind;
    public SettingsStore prefs;
    public LinearLayout optionLayout;
    public ListView optionList;
    public OptionAdapter adapter;

    public OptionsDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
        setContentView(R.layout.dlg_options);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        bindView();
    }

    @Override
    public final void bindView() {
        super.bindView();
        prefs = new SettingsStore(getContext());
        TextView header = findViewById(R.id.header_text);
        optionLayout = findViewById(R.id.option_layout);
        optionList = findViewById(R.id.option_list);
        List<String> options = new ArrayList<>();
        int selected;
        switch (kind) {
            case 0:
                header.setText("Automático");
                // The position is the number of days between two loads (needsPlaylistReload), so
                // 0 loads the playlist on every start.
                for (int days = 0; days <= 7; days++) {
                    options.add(days == 0 ? "Sempre" : days == 1 ? "1 dia" : days + " dias");
                }
                // With no saved value, one day (position 1) is checked.
                selected = prefs.prefs.getInt("automatic_pos", 1);
                break;
            case 1:
                header.setText("Idioma");
                options.addAll(Arrays.asList(LANGUAGE_NAMES));
                // indexOf gives -1 for a code not in the list, e.g. "fr"; max turns that into 0,
                // the first language.
                selected = Math.max(0, Arrays.asList(LANGUAGE_CODES).indexOf(AppUtils.getLanguageCode(getContext())));
                break;
            default:
                header.setText("Formato de hora");
                // Position 0 is the 12-hour clock and 1 the 24-hour one, as LoaderActivity reads it.
                options.add("12 horas");
                options.add("24 horas");
                // With no saved value, position 1, the 24-hour clock, is checked.
                selected = prefs.prefs.getInt("current_time_format", 1);
                break;
        }
        adapter = new OptionAdapter(getContext(), options, selected);
        optionList.setAdapter(adapter);
        // Scrolls the list so the checked entry is in view.
        optionList.setSelection(selected);
        optionList.setOnFocusChangeListener(new ViewFocusListener(this, 5));
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
    }

    /**
     * Runs on a click. position is a list index inside the option array, so
     * LANGUAGE_CODES[position] is in range.
     */
    public final void select(int position) {
        // The check moves before the dialog closes; the saved value is what the next opening
        // reads.
        adapter.select(position);
        switch (kind) {
            case 0:
                prefs.setInt(position, "automatic_pos");
                break;
            case 1:
                prefs.putString("current_language_code", LANGUAGE_CODES[position]);
                break;
            default:
                prefs.setInt(position, "current_time_format");
                // The clock of the screens already open follows at once.
                XtreamPlayerAPP.timeFormat = position == 0 ? "hh:mm a" : "HH:mm";
                break;
        }
        dismiss();
    }
}
