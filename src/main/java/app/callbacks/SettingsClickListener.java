/*
 * Opens the settings dialogs and panels on click, with kind choosing which: kind 0 finishes the
 * activity, kind 17 toggles the contact-us fragment, and each other kind builds and shows one
 * dialog. Most dialogs receive dismissListener so the owning screen can refresh when they close;
 * kinds 5 and 6 attach a SettingsDismissListener instead, and kind 7 attaches none. ITEM_KINDS
 * gives the kind for each SettingsItem ordinal, and its 18 entries match the 18 constants.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import tv.vivo.player.activities.SettingsActivity;

import base.BaseActivity;

import callback.CallbackWrapper;
import app.db.BoxStoreHolder;
import app.dialog.CategoryOrderDialog;
import dialog.ChoiceDialog;
import app.dialog.HiddenCategoriesDialog;
import app.dialog.LiveChannelSettingsDialog;
import dialog.OptionsDialog;
import dialog.PreferenceDialog;
import app.dialog.SelectionDialog;
import app.dialog.SettingsDialog;
import dialog.SettingsInfoDialog;
import dialog.UpdateDialog;
import fragments.ContactUsFragment;
import listeners.SelectionCallback;
import app.widget.ToastFactory;

import app.util.AppUtils;

public final class SettingsClickListener implements View.OnClickListener {
    /** The kind of each SettingsItem, by ordinal, for the settings grid (SettingsSecondaryActivity). */
    public static final int[] ITEM_KINDS = {1, 2, 3, 5, 6, 8, 15, 16, 17, 9, 10, 11, 12, 13, 14, 18, 7, 4};
    public final BaseActivity activity;
    /**
     * Fixed at construction; picks the branch taken in onClick.
     */
    public final int kind;
    /** Set by the settings grid, which refreshes when the dialog of one of its entries closes. */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * dismissListener stays null until assigned, and the dialogs below are then given null as
     * their dismiss listener.
     */
    public SettingsClickListener(BaseActivity settingsActivity, int i) {
        this.kind = i;
        this.activity = settingsActivity;
    }

    /**
     * Each click builds a new dialog or fragment and shows it at once; nothing is kept between
     * clicks.
     */
    @Override
    public final void onClick(View view) {
        int unused = SettingsActivity.DEFAULT_VALUE;
        switch (kind) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                BaseActivity settingsActivity = this.activity;
                // SettingsDialog gets a SelectionCallback built with 18 here, while kinds 3 and 7
                // pass the ints 0 and 2 to its other constructor instead.
                SettingsDialog settingsDialog = new SettingsDialog(settingsActivity, new SelectionCallback(18));
                settingsDialog.setOnDismissListener(dismissListener);
                settingsDialog.show();
                return;
            case 2:
                BaseActivity settingsActivity2 = this.activity;
                LiveChannelSettingsDialog liveChannelSettingsDialog =
                        new LiveChannelSettingsDialog(settingsActivity2);
                liveChannelSettingsDialog.setOnDismissListener(dismissListener);
                liveChannelSettingsDialog.show();
                return;
            case 3:
                BaseActivity settingsActivity3 = this.activity;
                SettingsDialog settingsDialog2 = new SettingsDialog(settingsActivity3, 0);
                settingsDialog2.setOnDismissListener(dismissListener);
                settingsDialog2.show();
                return;
            case 4:
                BaseActivity settingsActivity4 = this.activity;
                ChoiceDialog choiceDialog = new ChoiceDialog(settingsActivity4, 0);
                // The listener is assigned after construction because it wraps the dialog itself
                // along with the activity.
                choiceDialog.listener = new CallbackWrapper(24, settingsActivity4, choiceDialog);
                choiceDialog.setOnDismissListener(dismissListener);
                choiceDialog.show();
                return;
            case 5:
                BaseActivity settingsActivity5 = this.activity;
                OptionsDialog optionsDialog =
                        new OptionsDialog(settingsActivity5, 1);
                // On close, SettingsDismissListener kind 0 reloads the words and then the menu
                // names.
                optionsDialog.setOnDismissListener(new SettingsDismissListener(settingsActivity5, 0));
                optionsDialog.show();
                return;
            case 6:
                BaseActivity settingsActivity6 = this.activity;
                PreferenceDialog preferenceDialog = new PreferenceDialog(settingsActivity6);
                // Kinds 5 and 6 use SettingsDismissListener kinds 0 and 1, both of which cast
                // their target to SettingsActivity, so these branches need that activity type.
                preferenceDialog.setOnDismissListener(new SettingsDismissListener(settingsActivity6, 1));
                preferenceDialog.show();
                return;
            case 7:
                BaseActivity settingsActivity7 = this.activity;
                // This dialog gets no dismiss listener, so closing it triggers no refresh.
                new SettingsDialog(settingsActivity7, 2).show();
                return;
            case 8:
                BaseActivity settingsActivity8 = this.activity;
                UpdateDialog updateDialog = new UpdateDialog(settingsActivity8);
                updateDialog.setOnDismissListener(dismissListener);
                updateDialog.show();
                return;
            case 9:
                BaseActivity settingsActivity9 = this.activity;
                HiddenCategoriesDialog hiddenCategoriesDialog = new HiddenCategoriesDialog(settingsActivity9,
                        "live_category");
                hiddenCategoriesDialog.setOnDismissListener(dismissListener);
                hiddenCategoriesDialog.show();
                return;
            case 10:
                BaseActivity settingsActivity10 = this.activity;
                HiddenCategoriesDialog hiddenCategoriesDialog2 =
                        new HiddenCategoriesDialog(settingsActivity10, "vod_category");
                hiddenCategoriesDialog2.setOnDismissListener(dismissListener);
                hiddenCategoriesDialog2.show();
                return;
            case 11:
                BaseActivity settingsActivity11 = this.activity;
                HiddenCategoriesDialog hiddenCategoriesDialog3 =
                        new HiddenCategoriesDialog(settingsActivity11, "series_category");
                hiddenCategoriesDialog3.setOnDismissListener(dismissListener);
                hiddenCategoriesDialog3.show();
                return;
            case 12:
                BaseActivity settingsActivity12 = this.activity;
                CategoryOrderDialog categoryOrderDialog =
                        new CategoryOrderDialog(settingsActivity12);
                categoryOrderDialog.setOnDismissListener(dismissListener);
                categoryOrderDialog.show();
                return;
            case 13:
                BaseActivity settingsActivity13 = this.activity;
                // The recent-movies dialog opens only if the recent-movies query under the current
                // movie sort order returns at least one entry; otherwise a toast with the
                // activity's localized text is shown.
                if (BoxStoreHolder.getRecentMovies(settingsActivity13, "",
                        AppUtils.getMovieSortOrder(settingsActivity13)).size() > 0) {
                    SelectionDialog selectionDialog = new SelectionDialog(settingsActivity13, 1);
                    selectionDialog.setOnDismissListener(dismissListener);
                    selectionDialog.show();
                    return;
                }
                ToastFactory.create(settingsActivity13, settingsActivity13.words.getNo_recently_movies())
                        .show();
                return;
            case 14:
                BaseActivity settingsActivity14 = this.activity;
                // Same rule as kind 13, using the recent-series query and series sort order.
                if (BoxStoreHolder.getRecentSeries(settingsActivity14,
                        AppUtils.getSeriesSortOrder(settingsActivity14)).size() > 0) {
                    SelectionDialog selectionDialog2 = new SelectionDialog(settingsActivity14, 2);
                    selectionDialog2.setOnDismissListener(dismissListener);
                    selectionDialog2.show();
                    return;
                }
                ToastFactory.create(settingsActivity14, settingsActivity14.words.getNo_recently_series())
                        .show();
                return;
            case 15:
                BaseActivity settingsActivity15 = this.activity;
                // Kinds 15 and 16 open OptionsDialog with 2 and 0 as its int argument, where kind
                // 5 passes 1.
                OptionsDialog fragment = new OptionsDialog(settingsActivity15, 2);
                fragment.setOnDismissListener(dismissListener);
                fragment.show();
                return;
            case 16:
                BaseActivity settingsActivity16 = this.activity;
                OptionsDialog fragment2 = new OptionsDialog(settingsActivity16, 0);
                fragment2.setOnDismissListener(dismissListener);
                fragment2.show();
                return;
            case 17:
                BaseActivity settingsActivity17 = this.activity;
                // Kind 17 toggles the contact-us fragment: if a fragment with that tag is found it
                // is removed, otherwise a new one is shown under the same tag, so repeated clicks
                // alternate.
                FragmentManager fragmentManager1 = settingsActivity17.getSupportFragmentManager();
                fragmentManager1.getClass();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager1.beginTransaction();
                Fragment fragment1 = fragmentManager1.findFragmentByTag("fragment_contact_us");
                if (fragment1 != null) {
                    transaction.remove(fragment1);
                    transaction.commit();
                    return;
                }
                new ContactUsFragment().show(fragmentManager1, "fragment_contact_us");
                return;
            // Every unmatched kind, including 18, opens SettingsInfoDialog.
            default:
                BaseActivity settingsActivity21 = this.activity;
                SettingsInfoDialog settingsInfoDialog = new SettingsInfoDialog(settingsActivity21);
                settingsInfoDialog.setOnDismissListener(dismissListener);
                settingsInfoDialog.show();
                return;
        }
    }
}
