/*
 * Binds SettingItemModel entries to cells with an icon and a title. Each bind attaches focus and
 * click listeners that carry the item and its position and report to listener. refresh redraws
 * every cell after items change.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.List;

import listeners.CastListener;

import tv.vivo.player.models.SettingItemModel;

/**
 * Settings entries of SettingsSecondaryActivity's grid. Focus and clicks go to listener; while
 * interactive is set, the first row takes the focus once when it is bound.
 */
public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is one-shot: the first bind of row 0 clears it, so later rebinds do not pull focus
     * back. Set it again before calling refresh to repeat the focus.
     */
    public boolean interactive;
    /**
     * Must be set before the first cell is created, because onCreateViewHolder inflates with this
     * context rather than the parent's.
     */
    public Context context;
    public CastListener listener;
    public List<SettingItemModel> items;

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false);
        IconViewHolder holder = new IconViewHolder(view);
        holder.titleText = view.findViewById(R.id.txt_name);
        holder.iconView = view.findViewById(R.id.image_icon);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconHolder = (IconViewHolder) holder;
        SettingItemModel item = items.get(position);
        iconHolder.titleText.setText(item.getName());
        iconHolder.iconView.setImageResource(item.getIcon());
        View itemView = iconHolder.itemView;
        // Focus kind 12 is ItemFocusListener's settings branch; click kind 11 is ItemClickListener's.
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, iconHolder, item, position, 12));
        itemView.setOnClickListener(new ItemClickListener(this, item, position, 11));
        if (interactive && position == 0) {
            interactive = false;
            itemView.requestFocus();
        }
    }
}
