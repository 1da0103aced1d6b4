/*
 * Shows theme backgrounds in a RecyclerView, loading each image through Glide and checking the one
 * whose url equals selectedUrl. Clicks reach listener through ItemClickListener kind 12. The mark
 * moves only after selectedUrl changes and the rows are rebound.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import iptv.vivo.player.R;

import java.util.List;

import listeners.CastListener;

import tv.vivo.player.models.AppInfoModel;

/**
 * Theme backgrounds of the app info; the one whose url equals selectedUrl gets the check mark.
 * A click (ItemClickListener's theme branch) marks it and tells listener.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AppInfoModel.ThemeModel> themes;
    /**
     * When this is null, it matches no theme, so no row is checked.
     */
    public String selectedUrl;
    public CastListener listener;

    @Override
    public final int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        IconViewHolder holder = new IconViewHolder(view);
        holder.iconView = view.findViewById(R.id.image_theme);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder themeHolder = (IconViewHolder) holder;
        AppInfoModel.ThemeModel theme = themes.get(position);
        ImageView image = themeHolder.iconView;
        Glide.with(image.getContext()).load(theme.getUrl()).into(image);
        // A null theme url never matches, even when selectedUrl is null as well.
        boolean selected = theme.getUrl() != null && theme.getUrl().equals(selectedUrl);
        themeHolder.itemView.findViewById(R.id.checkbox).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // Kind 12 here is ItemClickListener's theme branch, which is a different branch from
        // SettingsAdapter's kind 11.
        themeHolder.itemView.setOnClickListener(new ItemClickListener(this, theme, position, 12));
    }
}
