package loader;

import app.dialog.HiddenCategoriesDialog;

import io.realm.u_2;
import io.realm.v_2;

import org.json.JSONException;
import org.json.JSONObject;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.CategoryModel;

/**
 * Kind 21: transaction that loads the hidden categories saved for one category type (the JSON of
 * "id + name" keys that HiddenCategoriesDialog writes) into that type's hidden flags.
 */
public final class CategoryLoadCallback implements u_2 {
    public final String type;

    public CategoryLoadCallback(String type, int kind) {
        this.type = type;
    }

    @Override
    public final void f(v_2 realm) {
        JSONObject hidden;
        try {
            hidden = new JSONObject(XtreamPlayerAPP.getInstance().getSharedPreferences("PREF", 0)
                    .getString(HiddenCategoriesDialog.getKey(type), "{}"));
        } catch (JSONException e) {
            hidden = new JSONObject();
        }
        for (CategoryModel category : realm.D(CategoryModel.class).c("type", type).d()) {
            category.setHidden(hidden.has(category.getId() + category.getName()));
        }
    }
}
