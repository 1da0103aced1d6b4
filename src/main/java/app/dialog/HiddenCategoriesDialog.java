/*
 * Lists the categories of one content type so the user can mark some of them hidden, then stores
 * the hidden ones as JSON under a preference key for that type. The constructor prepares the
 * SettingsStore and strings before bindView picks the title, loads the categories through
 * BoxStoreHolder and wires the list to DialogItemClickListener. Confirm saves the current flags;
 * cancel first reloads the stored data through refreshData. Both paths end in
 * saveHiddenCategories, which dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;

import app.adapter.CategorySettingsAdapter;

import base.BaseListDialog;

import app.db.BoxStoreHolder;

import io.realm.RealmResults;

import loader.CategoryLoadCallback;

import org.json.JSONObject;

import app.settings.SettingsStore;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.WordModels;

public final class HiddenCategoriesDialog extends BaseListDialog {
    public final String type;
    public CategorySettingsAdapter adapter;
    public RealmResults categories;
    public RealmResults initialCategories;
    public final Context context;
    public String title;
    public final WordModels strings;
    public final SettingsStore settingsStore;

    public HiddenCategoriesDialog(Context context, String type) {
        super(context);
        this.context = context;
        // settingsStore and strings must exist before bindView runs, because bindView reads
        // strings to build the title.
        settingsStore = new SettingsStore(context);
        strings = settingsStore.getWordModels();
        this.type = type;
        bindView();
    }

    // --- Overridden Methods ---

    @Override
    public final void bindView() {
        super.bindView();
        // With a null type the dialog stops here, with no title, category list or adapter.
        if (type == null) return;

        // Determine title based on dialog type
        switch (type) {
            // Any type other than the vod and series strings, including live, gets the
            // live-category title.
            case "vod_category":
                title = strings.getHide_vod_category();
                break;
            case "series_category":
                title = strings.getHide_series_category();
                break;
            default:
                title = strings.getHide_live_category();
                break;
        }

        titleView.setText(title);

        // Initialize categories
        categories = initialCategories = BoxStoreHolder.getCategories(context, type);

        // Setup ListView with adapter
        Context context = getContext();
        // categories and initialCategories refer to the same RealmResults, so the adapter and both
        // save paths work on one collection.
        RealmResults categories = this.categories;
        CategorySettingsAdapter categoryAdapter = new CategorySettingsAdapter(1);
        categoryAdapter.strings = new SettingsStore(context).getWordModels();
        categoryAdapter.categories = categories;
        categoryAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = categoryAdapter;
        listView.setAdapter(adapter);

        // Handle item clicks
        listView.setOnItemClickListener(new DialogItemClickListener(this, 3));
    }

    @Override
    public final void onCancel() {
        // The clicks flipped the stored categories themselves, so their saved flags are loaded back first.
        refreshData();
        saveHiddenCategories(initialCategories);
    }

    @Override
    public final void onConfirm() {
        // Save currently selected hidden categories
        saveHiddenCategories(categories);
    }

    @Override
    public final void refreshData() {
        // Refresh categories from database
        BoxStoreHolder.boxStore = BoxStoreHolder.getBoxStore(context);
        // BoxStoreHolder.boxStore is fetched again for this context before the transaction runs
        // CategoryLoadCallback for this type; the adapter is then reattached and redrawn.
        BoxStoreHolder.boxStore.executeTransaction(new CategoryLoadCallback(type, 21));
        adapter.categories = categories;
        adapter.notifyDataSetChanged();
    }

    public final void saveHiddenCategories(RealmResults categories) {
        // The JSON keys are the id joined with the name, each with the value "1". For example, a
        // hidden category with id 12 and name News becomes key 12News. Visible categories are left
        // out, so a selection with nothing hidden stores {}.
        JSONObject object = new JSONObject();
        io.realm.internal.OsResults.Iterator iterator = new io.realm.RealmCollectionIterator(categories);
        while (iterator.hasNext()) {
            CategoryModel category = (CategoryModel) iterator.next();
            // A category whose check or put throws is skipped, and the loop goes on with the next
            // one.
            try {
                if (category.isHidden()) {
                    object.put(category.getId() + category.getName(), "1");
                }
            } catch (Exception e) {
            }
        }
        SharedPreferences.Editor editor = settingsStore.prefs.edit();
        // The key comes from getKey; apply and commit both write this same edit before the dialog
        // closes.
        editor.putString(getKey(type), object.toString());
        editor.apply();
        editor.commit();
        dismiss();
    }

    /** The preference key of a type's hidden categories, which CategoryLoadCallback reads. */
    public static String getKey(String type) {
        // vod_category maps to invisible_vod_categories, series_category to
        // invisible_series_categories, and every other string to invisible_live_categories, each
        // with keySuffix appended. A null type throws NullPointerException at equals.
        String key = !type.equals("vod_category")
                ? !type.equals("series_category") ? "invisible_live_categories" : "invisible_series_categories"
                : "invisible_vod_categories";
        return key + SettingsStore.keySuffix;
    }
}
