/*
 * Dialog action listener whose OK hands the entered parental code to SettingsDialog and whose
 * cancel only dismisses; the dialog passed in must be a SettingsDialog, or onAction throws.
 */
package listeners;

import android.app.Dialog;

import app.dialog.DialogActionListener;
import app.dialog.SettingsDialog;

/**
 * Kind 18 is the parental control dialog: its OK saves the code and cancel closes it.
 */
public final class SelectionCallback implements DialogActionListener {
    public SelectionCallback(int kind) {
    }

    @Override
    public final void onAction(Dialog dialog) {
        // The dialog checks the entered codes, stores parental_code, tells the result and closes.
        ((SettingsDialog) dialog).saveParentalCode();
    }

    @Override
    public final void onDismiss(Dialog dialog) {
        dialog.dismiss();
    }
}
