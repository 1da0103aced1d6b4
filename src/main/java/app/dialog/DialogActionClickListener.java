/*
 * Forwards any click on its view to the given DialogActionListener, handing it the SettingsDialog
 * captured at construction; the clicked view itself is ignored.
 */
package app.dialog;

import android.view.View;

public final class DialogActionClickListener implements View.OnClickListener {
    public final SettingsDialog dialog;
    public final DialogActionListener listener;

    public DialogActionClickListener(SettingsDialog dialog, DialogActionListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

	@Override
    public final void onClick(View view) {
		listener.onAction(dialog);
    }
}
