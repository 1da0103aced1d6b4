/*
 * SettingsDialog's parental control calls onDismiss from its cancel button instead of closing
 * itself.
 */
package app.dialog;

import android.app.Dialog;

/**
 * Callbacks for a dialog: onAction for its action button and onDismiss for when it closes.
 */
public interface DialogActionListener {
    void onDismiss(Dialog dialog);

    void onAction(Dialog dialog);
}
