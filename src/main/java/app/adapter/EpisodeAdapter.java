/*
 * Binds a season's EpisodeModel list to rows of title and image, and activates the row in
 * selectedPosition. Each bind attaches new click and focus listeners that carry the episode and
 * its position. Those listeners call back into listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.List;

import tv.vivo.player.models.EpisodeInfoModel;
import tv.vivo.player.models.EpisodeModel;

/**
 * The episodes of one season. listener is SeasonActivity's SeasonEpisodeCallback: a click on a row
 * goes through ItemClickListener kind 5 and its focus through ItemSelectedFocusListener kind 2.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter {
    public List<EpisodeModel> items;
    /**
     * This is typed Object, but ItemSelectedFocusListener casts it to SeasonEpisodeCallback, so
     * any other type fails on the first focus.
     */
    public Object listener;
    /** The row last clicked, -1 for none; it shows as activated. */
    public int selectedPosition = -1;

    public EpisodeAdapter(Object listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        EpisodeViewHolder holder = new EpisodeViewHolder(view);
        holder.title = view.findViewById(R.id.txt_name);
        holder.image = view.findViewById(R.id.image_episode);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        EpisodeModel episode = items.get(position);
        holder.title.setText(episode.getTitle());
        EpisodeInfoModel info = episode.getEpisodeInfoModel();
        // An episode without EpisodeInfoModel passes null to setAttributes instead of skipping the
        // call.
        holder.image.setAttributes(info == null ? null : info.getMovie_image());
        // Only this flag shows the selection. After changing selectedPosition, the caller must
        // notify the affected rows.
        holder.itemView.setActivated(position == selectedPosition);
        holder.itemView.setOnClickListener(new ItemClickListener(this, episode, position, 5));
        holder.itemView.setOnFocusChangeListener(new ItemSelectedFocusListener(position, 2, this, episode));
    }
}
