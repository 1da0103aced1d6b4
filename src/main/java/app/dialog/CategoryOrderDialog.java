package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CategoryAdapter2;
import app.db.BoxStoreHolder;
import app.util.CategoryOrderUtils;

import base.BaseDialog;

import iptv.vivo.player.R;

import java.util.Collections;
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
    public CategoryAdapter2 adapter;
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
        adapter = new CategoryAdapter2(0);
        adapter.inflater = LayoutInflater.from(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btn_live).setOnClickListener(v -> loadType("live_category"));
        findViewById(R.id.btn_vod).setOnClickListener(v -> loadType("vod_category"));
        findViewById(R.id.btn_series).setOnClickListener(v -> loadType("series_category"));
        findViewById(R.id.btn_up).setOnClickListener(v -> move(true));
        findViewById(R.id.btn_down).setOnClickListener(v -> move(false));
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
        loadType(type);
    }

    /** Shows the type's categories in their saved order, as the contents screen lists them. */
    public final void loadType(String type) {
        this.type = type;
        Context context = getContext();
        categories = CategoryOrderUtils.sortByCategoryOrder(context, type, BoxStoreHolder.getCategories(context, type));
        order = CategoryOrderUtils.extractCategoryIds(categories);
        adapter.categories = categories;
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    public final void move(boolean moveUp) {
        int index = adapter.selectedPosition;
        int target = moveUp ? index - 1 : index + 1;
        if (index < 0 || target < 0 || target >= order.size()) {
            return;
        }
        CategoryOrderUtils.moveCategory(order, index, moveUp);
        CategoryOrderUtils.saveCategoryOrder(getContext(), type, order);
        Collections.swap(categories, index, target);
        adapter.selectedPosition = target;
        adapter.notifyDataSetChanged();
        listView.setSelection(target);
    }
}
