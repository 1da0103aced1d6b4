/*
 * One listener class serves two dialogs, switching on kind to cast the dialog and act on its
 * state.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import tv.vivo.player.models.CategoryModel;

/**
 * List clicks of the list dialogs. Kind 3 flips the hidden flag of the clicked category in
 * HiddenCategoriesDialog (saved when the dialog closes); kind 4 makes the clicked option
 * SortDialog's choice and reports it.
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final Object dialog;
    /**
     * Only 3 is checked; any other kind is treated as SortDialog.
     */
    public final int kind;

    public DialogItemClickListener(Object dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 3: {
                HiddenCategoriesDialog hiddenDialog = (HiddenCategoriesDialog) dialog;
                CategoryModel category = (CategoryModel) hiddenDialog.categories.get(position);
                category.setHidden(!category.isHidden());
                // The adapter is refreshed so the row shows the new hidden state at once.
                hiddenDialog.adapter.notifyDataSetChanged();
                return;
            }
            default: {
                SortDialog sortDialog = (SortDialog) dialog;
                sortDialog.selected = position;
                sortDialog.adapter.select(position);
                // The choice is set on both the dialog and its adapter before onConfirm, so a
                // click confirms at once with no separate OK.
                sortDialog.onConfirm();
                return;
            }
        }
    }
}
