/*
 * A modal yes/no dialog. The constructor fills the layout and makes the window background
 * transparent. bindView then picks the message by kind, labels the buttons from the saved word
 * models and sends each click to listener after the dialog closes.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.dialog.DialogCallback;
import app.settings.SettingsStore;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.Objects;

import tv.vivo.player.models.WordModels;

/**
 * Yes/no question; kind picks it: 0 clear the cache, 1 reload the playlist, any other exit the
 * app. The dialog closes, then yes goes to listener.onPrimary and no to listener.onSecondary.
 */
public final class ChoiceDialog extends BaseDialog {
    public final int kind;
    /**
     * Must be set before a button is clicked; both buttons call it without a null check.
     */
    public DialogCallback listener;

    public ChoiceDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
        setContentView(R.layout.dlg_choice);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        bindView();
    }

    @Override
    public final void bindView() {
        super.bindView();
        // Button labels come from the saved word models, while the message texts are fixed.
        WordModels strings = new SettingsStore(getContext()).getWordModels();
        ((TextView) findViewById(R.id.txt_message)).setText(kind == 0 ? "Deseja limpar o cache?"
                : kind == 1 ? "Deseja recarregar a lista agora?" : "Deseja sair do aplicativo?");
        AppCompatButton yesButton = findViewById(R.id.btn_ok);
        yesButton.setText(strings.getOk());
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPrimary();
            }
        });
        AppCompatButton noButton = findViewById(R.id.btn_cancel);
        noButton.setText(strings.getCancel());
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSecondary();
            }
        });
        // Yes holds the first focus, so the remote's centre key confirms straight away.
        yesButton.requestFocus();
    }
}
