/*
 * Click handler whose target type depends on kind: either a settings grid activity to close, or a
 * notification row holder whose message view is the field named rating.
 */
package listeners;

import android.view.View;
import android.widget.TextView;

import app.adapter.TextAndImageViewHolder;

import tv.vivo.player.activities.SettingsSecondaryActivity;

/**
 * Kind 4 is the back button of the settings grid. Any other kind is a notification row, whose
 * click opens or folds its message (focus does the same in ViewFocusListener kind 0).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                ((SettingsSecondaryActivity) target).finish();
                return;
            default:
                TextView message = ((TextAndImageViewHolder) target).rating;
                // The current state is read from getMaxLines: a one-line message gets
                // setSingleLine(false) and opens, and any other gets setSingleLine(true) and
                // folds.
                message.setSingleLine(message.getMaxLines() != 1);
                return;
        }
    }
}
