/*
 * Refreshes what a closed dialog changed, with kind choosing the target's type: kind 0 reloads a
 * SettingsActivity's words and then its menu names, kind 1 refreshes its UI, and any other kind
 * calls refresh on an UpdateDialog. The target is cast without checking, so kind and target must
 * agree.
 */
package app.callbacks;

import android.content.DialogInterface;

import base.BaseActivity;
import tv.vivo.player.activities.SettingsActivity;

import dialog.UpdateDialog;

public final class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public SettingsDismissListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                SettingsActivity seeting = (SettingsActivity) target;
                // Words are reloaded before setMenuNames, so the menu names are built from the
                // fresh words.
                seeting.words = seeting.helper.getWordModels();
                seeting.setMenuNames();
                return;

            case 1:
                BaseActivity baseActivity = (SettingsActivity) target;
                int unused = SettingsActivity.DEFAULT_VALUE;
                baseActivity.refreshUi();
                return;

            default:
                UpdateDialog updateDialog = (UpdateDialog) target;
                updateDialog.refresh();
                return;
        }
    }
}
