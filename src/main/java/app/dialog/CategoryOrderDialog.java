/*
 * loadType reads a type's categories from BoxStoreHolder, puts them in the saved order through
 * CategoryOrderUtils and keeps a parallel list of their ids in the same order. The adapter's
 * selectedPosition is the shared state: row clicks set it and move reads it. move changes only the
 * id list, saves it, then re-sorts the category list from the saved order, so categories and order
 * must stay index-aligned between calls.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CategorySettingsAdapter;
import app.db.BoxStoreHolder;
import app.settings.SettingsStore;
import app.util.CategoryOrderUtils;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.List;
import java.util.Objects;

import tv.vivo.player.models.CategoryModel;

/**
 * Orders the categories of one type (live, movies or series). A click picks a row; up and down
 * move it, and each move is saved at once through CategoryOrderUtils under that type's key.
 */
public final class CategoryOrderDialog extends BaseDialog {
    public String type = "live_category";
    public List<CategoryModel> categories;
    public List<String> order;
    public CategorySettingsAdapter adapter;
    public ListView listView;

    public CategoryOrderDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_category_order);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        bindView();
    }

    @Override
    public final void bindView() {
        super.bindView();
        ((TextView) findViewById(R.id.header_text)).setText("Ordenar categorias");
        listView = findViewById(R.id.category_list);
        adapter = new CategorySettingsAdapter(0);
        adapter.strings = new SettingsStore(getContext()).getWordModels();
        adapter.inflater = LayoutInflater.from(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking only marks the row; nothing moves until up or down is pressed.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_live) loadType("live_category");
                else if (id == R.id.btn_vod) loadType("vod_category");
                else if (id == R.id.btn_series) loadType("series_category");
                else if (id == R.id.btn_up) move(true);
                else if (id == R.id.btn_down) move(false);
                else dismiss();
            }
        };
        for (int id : new int[]{R.id.btn_live, R.id.btn_vod, R.id.btn_series, R.id.btn_up, R.id.btn_down, R.id.btn_ok}) {
            findViewById(id).setOnClickListener(buttons);
        }
        // The dialog opens on live categories, which is the field's starting value.
        loadType(type);
    }

    /** Shows the type's categories in their saved order, as the contents screen lists them. */
    public final void loadType(String type) {
        this.type = type;
        Context context = getContext();
        categories = CategoryOrderUtils.sortByCategoryOrder(context, type, BoxStoreHolder.getCategories(context, type));
        order = CategoryOrderUtils.extractCategoryIds(categories);
        adapter.categories = categories;
        // Switching type clears the pick, so up and down do nothing until a row of the new type is
        // clicked.
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    /** Moves the picked row through CategoryOrderUtils and shows the categories in the saved order. */
    public final void move(boolean moveUp) {
        int index = adapter.selectedPosition;
        // -1 means no row is picked, as after loadType.
        if (index < 0) {
            return;
        }
        // The picked model is kept before the re-sort so the selection can follow it to its new
        // index.
        CategoryModel picked = categories.get(index);
        CategoryOrderUtils.moveCategory(order, index, moveUp);
        CategoryOrderUtils.saveCategoryOrder(getContext(), type, order);
        categories = CategoryOrderUtils.sortByCategoryOrder(getContext(), type, categories);
        adapter.categories = categories;
        // If the move left the picked category at index 1, selectedPosition becomes 1 and the list
        // scrolls there, so repeated presses keep moving the same category.
        adapter.selectedPosition = categories.indexOf(picked);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.selectedPosition);
    }
}
