/*
 * Runs inside a database transaction, so the hidden flags it sets on every category of one type
 * are written together.
 */
package loader;

import app.dialog.HiddenCategoriesDialog;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.CategoryModel;

/**
 * Kind 21: transaction that loads the hidden categories saved for one category type (the JSON of
 * "id + name" keys that HiddenCategoriesDialog writes) into that type's hidden flags.
 */
public final class CategoryLoadCallback implements Transaction {
    public final String type;

    public CategoryLoadCallback(String type, int kind) {
        this.type = type;
    }

    @Override
    public final void execute(Realm realm) {
        JSONObject hidden;
        try {
            // A missing entry reads as "{}" and unreadable JSON is replaced by an empty object, so
            // in both cases every category of the type is shown.
            hidden = new JSONObject(XtreamPlayerAPP.getInstance().getSharedPreferences("PREF", 0)
                    .getString(HiddenCategoriesDialog.getKey(type), "{}"));
        } catch (JSONException e) {
            hidden = new JSONObject();
        }
        for (CategoryModel category : realm.where(CategoryModel.class).equalTo("type", type).findAll()) {
            // Keys join id and name with no separator: a category with id 12 named News is hidden
            // only if "12News" is present.
            category.setHidden(hidden.has(category.getId() + category.getName()));
        }
    }
}
