/*
 * Lists the days of a channel's programme guide as rows of day name and date. Rows are filled from
 * items and marked from selectedPosition. Clicks and focus changes go to the shared click and
 * focus listeners, which call back into listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CatchUpClickHandler;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.List;

import tv.vivo.player.models.CatchupModel;

/**
 * The days of a channel's programme guide (CatchupModel: weekday and date). A click goes through
 * ItemClickListener kind 3, focus through ItemSelectedFocusListener kind 1; both report to listener.
 */
public final class CatchUpAdapter extends RecyclerView.Adapter {
    /**
     * This is a raw list of CatchupModel. onBindViewHolder casts each element, so an element of
     * any other type fails when its row is bound.
     */
    public List items = new ArrayList();
    /** The chosen day, -1 for none; it shows as selected. */
    public int selectedPosition = -1;
    public final CatchUpClickHandler listener;

    public CatchUpAdapter(CatchUpClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catch_up_date, parent, false);
        TextAndImageViewHolder holder = new TextAndImageViewHolder(view);
        holder.title = (TextView) view.findViewById(R.id.txt_day);
        holder.subtitle = (TextView) view.findViewById(R.id.txt_date);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextAndImageViewHolder holder = (TextAndImageViewHolder) viewHolder;
        CatchupModel day = (CatchupModel) items.get(position);
        holder.title.setText(day.getDayofweek());
        holder.subtitle.setText(day.getName());
        // The mark is redrawn only on bind. After changing selectedPosition, the caller must
        // notify both the old row and the new row for the mark to move.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new ItemClickListener(this, day, position, 3));
        // Focus reports also reach listener, but CatchUpClickHandler ignores them because they
        // pass clicked as false.
        holder.itemView.setOnFocusChangeListener(new ItemSelectedFocusListener(position, 1, this, day));
    }
}
