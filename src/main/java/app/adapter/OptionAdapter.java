/*
 * Backs a single-choice ListView. Each row shows the String.valueOf text of its item, and only the
 * chosen index shows the check mark.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of option labels; the chosen row shows the check mark. values.get(0) holds
 * the index of the chosen option.
 */
public final class OptionAdapter extends BaseAdapter {
    public final List items;
    /**
     * After construction this list always has exactly one element, and index 0 is the only slot
     * read or written.
     */
    public final ArrayList<Integer> values = new ArrayList<>();
    public final LayoutInflater inflater;

    public OptionAdapter(Context context, List items, int selected) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        values.add(selected);
    }

    /**
     * Any index is stored; one outside 0 to count-1 leaves every row unchecked.
     * notifyDataSetChanged redraws all rows so the mark moves.
     */
    public final void select(int index) {
        values.set(0, index);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_option, parent, false);
        ((TextView) view.findViewById(R.id.txt_name)).setText(String.valueOf(items.get(position)));
        // The Integer is unboxed for the comparison, so a selected value of 2 checks only the
        // third row.
        view.findViewById(R.id.checkbox).setVisibility(position == values.get(0) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
