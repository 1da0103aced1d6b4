/*
 * Holds the title and image views of an episode row. EpisodeAdapter fills both fields right after
 * inflating, so they are null until then.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

/**
 * One episode row of EpisodeAdapter: its title and its image.
 */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public RemoteImageView image;

    public EpisodeViewHolder(View view) {
        super(view);
    }
}
