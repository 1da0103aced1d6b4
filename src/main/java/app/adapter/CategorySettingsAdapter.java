/*
 * Feeds a ListView of categories in one of two modes, chosen at construction. getView names each
 * row through strings and shows its item count. In mode 1 it shows the checkbox for hidden
 * categories; in mode 0 it activates the row picked for moving.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import iptv.vivo.player.R;

import java.util.List;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.WordModels;

import app.util.AppUtils;

/**
 * Category rows of the settings dialogs. Mode 1 (hiding) checks the hidden categories; mode 0
 * (ordering) numbers the rows and marks the row picked for moving.
 */
public final class CategorySettingsAdapter extends BaseAdapter {
    public final int mode;
    public WordModels strings;
    public List categories;
    /**
     * strings, categories and inflater are set by the caller after construction. getCount
     * tolerates null categories, but getView needs all three to be non-null.
     */
    public LayoutInflater inflater;
    public int selectedPosition = -1;

    public CategorySettingsAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public final Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_category_check, parent, false);
        CategoryModel category = (CategoryModel) categories.get(position);
        String name = strings.getCategoryName(category.getId(), category.getName());
        ((TextView) view.findViewById(R.id.txt_name)).setText(mode == 1 ? name : (position + 1) + ". " + name);
        ((TextView) view.findViewById(R.id.txt_count)).setText(AppUtils.getCategoryItemCount(category));
        view.findViewById(R.id.checkbox).setVisibility(mode == 1 && category.isHidden() ? View.VISIBLE : View.INVISIBLE);
        // A mode other than 0 never activates a row, and a selectedPosition of -1 matches no row.
        view.setActivated(mode == 0 && position == selectedPosition);
        return view;
    }
}
