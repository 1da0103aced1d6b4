/*
 * Each constructor fixes kind and calls init, which picks the layout and then calls bindView to
 * wire the buttons for that kind. Settings are read and written through a SettingsStore made in
 * bindView. For the general kind, OK stores the switch; for parental control, OK and cancel go
 * through the DialogActionListener; for update now, OK clears the load time and restarts at the
 * splash screen.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.adapter.ViewFocusListener;
import app.settings.SettingsStore;
import app.widget.ToastFactory;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.Objects;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.WordModels;

/**
 * Kind 0 is the general settings, kind 1 the parental control (built with its action listener)
 * and kind 2 "update now", which reloads the playlist from the server.
 */
public final class SettingsDialog extends BaseDialog {
    /**
     * 0 is general settings, 1 parental control, and any other value update now.
     */
    public final int kind;
    public DialogActionListener listener;
    public SettingsStore prefs;
    /** The general settings' switch row, activated while its switch has the focus. */
    public Object extra;
    public Switch autoPlaySwitch;
    public EditText currentCodeInput;
    public EditText newCodeInput;
    public EditText confirmCodeInput;

    public SettingsDialog(Context context, DialogActionListener listener) {
        // This constructor always builds the parental control, since only that kind reports to a
        // listener.
        super(context);
        this.kind = 1;
        this.listener = listener;
        init();
    }

    public SettingsDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
        init();
    }

    private void init() {
        setContentView(kind == 0 ? R.layout.dlg_general_settings
                : kind == 1 ? R.layout.dlg_parental_control : R.layout.dlg_update_now);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        bindView();
    }

    @Override
    public final void bindView() {
        super.bindView();
        prefs = new SettingsStore(getContext());
        WordModels strings = prefs.getWordModels();
        TextView header = findViewById(R.id.header_text);
        AppCompatButton okButton = findViewById(R.id.btn_ok);
        // The OK and cancel labels come from the word models for every kind.
        okButton.setText(strings.getOk());
        AppCompatButton cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setText(strings.getCancel());
        // This default cancel just closes the dialog; parental control replaces it below.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        switch (kind) {
            case 0:
                header.setText("Configurações Gerais");
                extra = findViewById(R.id.auto_play_lay);
                autoPlaySwitch = findViewById(R.id.auto_play_switch);
                // The switch starts off until a value has been saved.
                autoPlaySwitch.setChecked(prefs.prefs.getBoolean("auto_play_next_episode", false));
                autoPlaySwitch.setOnFocusChangeListener(new ViewFocusListener(this, 4));
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is stored unless OK is pressed; cancel leaves the setting as it
                        // was.
                        prefs.putBoolean("auto_play_next_episode", autoPlaySwitch.isChecked());
                        dismiss();
                    }
                });
                return;
            case 1:
                header.setText("Controle dos pais");
                currentCodeInput = findViewById(R.id.et_current_code);
                newCodeInput = findViewById(R.id.et_new_code);
                confirmCodeInput = findViewById(R.id.et_confirm_code);
                // The current code is asked only to change a code that is already set.
                currentCodeInput.setVisibility(getParentalCode().isEmpty() ? View.GONE : View.VISIBLE);
                // OK goes to a DialogActionClickListener that holds this dialog and the listener.
                okButton.setOnClickListener(new DialogActionClickListener(this, listener));
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel reports to the listener and does not dismiss here, so closing is
                        // left to the listener.
                        listener.onDismiss(SettingsDialog.this);
                    }
                });
                return;
            default:
                header.setText("Atualizar agora");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateNow();
                    }
                });
        }
    }

    public final String getParentalCode() {
        // An empty string means no code is set.
        return prefs.prefs.getString("parental_code", "");
    }

    /**
     * Stores the new code when the current one (if any) was typed right and both new entries
     * match. Leaving both new entries empty removes the code.
     */
    public final void saveParentalCode() {
        String currentCode = getParentalCode();
        // When no code is stored the check is skipped, which matches currentCodeInput being
        // hidden. With "1234" stored, typing "1234" and then "5678" twice saves "5678"; typing
        // "1111" stops at the first toast.
        if (!currentCode.isEmpty() && !currentCode.equals(currentCodeInput.getText().toString())) {
            ToastFactory.create(getContext(), "Senha atual incorreta").show();
            return;
        }
        String newCode = newCodeInput.getText().toString();
        // The code is stored as typed and without a key suffix, so it covers every playlist.
        if (!newCode.equals(confirmCodeInput.getText().toString())) {
            ToastFactory.create(getContext(), "As senhas não conferem").show();
            return;
        }
        prefs.putString("parental_code", newCode);
        ToastFactory.create(getContext(), newCode.isEmpty() ? "Senha removida" : "Senha salva").show();
        dismiss();
    }

    /**
     * A zero load time makes AppUtils.needsPlaylistReload ask for a reload, so the splash screen
     * loads the playlist again from the server.
     */
    public final void updateNow() {
        Context context = getContext();
        // putLong takes the value first and the key second.
        prefs.putLong(0L, "last_loaded_time");
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity of the task, so the splash
        // screen starts alone and back cannot return to the old screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The dialog is closed before its activity is torn down by the new task.
        dismiss();
        context.startActivity(intent);
    }
}
