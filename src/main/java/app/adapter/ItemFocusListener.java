/*
 * Reacts to focus moving onto or off list items: each instance captures an adapter, holder,
 * position, model and a numeric type, and onFocusChange casts them to the set that type names.
 * Most branches toggle the title's selected, and sometimes activated, state and, for card types,
 * scale the whole item to 1.06 or 1.1 on focus and back to 1.0 on loss. Listeners hear about focus
 * through the same callbacks clicks use, with false as the last argument; some branches notify
 * only on gain, others on both gain and loss. Types 7 and 9 hand the work to MovieSeriesAdapter
 * helpers so its bind can reuse them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.SettingItemModel;

import listeners.CastListener;

/**
 * Shared focus listener for the list items; viewType selects the adapter and holder pair.
 * Listeners are notified with {@code false} as the last argument to mark a focus change.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    /**
     * Numbering is separate from ItemClickListener; 0 to 9 are named cases and any other value is
     * treated as a settings row.
     */
    public final int viewType;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Object model;

    /**
     * The model must be a RealmObject; MovieSeriesAdapter's calls, which pass position before
     * model, resolve to this overload.
     */
    public ItemFocusListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, io.realm.RealmObject model, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.model = model;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (viewType) {
            case 0: {
                CastMoviesAdapter adapter = (CastMoviesAdapter) this.adapter;
                CastMovieViewHolder holder = (CastMovieViewHolder) this.holder;
                CastMovieModel model = (CastMovieModel) this.model;
                TextView title = holder.title;
                View itemView = holder.itemView;
                title.setSelected(hasFocus);
                if (hasFocus) {
                    // Only gaining focus notifies castListener; losing it just restores scale. A
                    // 200 px wide poster grows to 212 px at 1.06.
                    adapter.castListener.onItemEvent(model, position, false);
                    itemView.setScaleX(1.06f);
                    itemView.setScaleY(1.06f);
                } else {
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                }
                return;
            }
            case 1: {
                MixedListAdapter adapter = (MixedListAdapter) this.adapter;
                RecyclerView.ViewHolder holder = (ImageTextViewHolder) this.holder;
                CastModel model = (CastModel) this.model;
                View itemView = holder.itemView;
                // 1.1 is larger than the 1.06 the other cards use; e.g. 200 px becomes 220 px.
                itemView.setScaleX(hasFocus ? 1.1f : 1.0f);
                itemView.setScaleY(hasFocus ? 1.1f : 1.0f);
                if (hasFocus) {
                    ((CastListener) adapter.archiveEnabled).onItemEvent(model, position, false);
                }
                return;
            }
            case 2: {
                CategoryAdapter adapter = (CategoryAdapter) this.adapter;
                CategoryViewHolder holder = (CategoryViewHolder) this.holder;
                CategoryModel model = (CategoryModel) this.model;
                holder.nameText.setSelected(hasFocus);
                // Category rows, like channel rows in type 5, notify on loss as well as gain with
                // identical arguments, so the callee cannot tell the two apart from the call
                // alone.
                adapter.listener.onItemEvent(model, position, false);
                return;
            }
            case 3: {
                EpisodeAdapter adapter = (EpisodeAdapter) this.adapter;
                EpisodeViewHolder holder = (EpisodeViewHolder) this.holder;
                EpisodeModel model = (EpisodeModel) this.model;
                holder.title.setSelected(hasFocus);
                if (hasFocus) {
                    ((CastListener) adapter.listener).onItemEvent(model, position, false);
                }
                return;
            }
            case 4: {
                EpgAdapter adapter = (EpgAdapter) this.adapter;
                EpgChannelViewHolder holder = (EpgChannelViewHolder) this.holder;
                EPGChannel model = (EPGChannel) this.model;
                TextView title = holder.title;
                View itemView = holder.itemView;
                title.setSelected(hasFocus);
                title.setActivated(hasFocus);
                if (hasFocus) {
                    // EPG rows use onChannelEvent rather than onItemEvent, and notify only on
                    // gain.
                    adapter.listener.onChannelEvent(model, position, false);
                    itemView.setScaleX(1.06f);
                    itemView.setScaleY(1.06f);
                } else {
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                }
                return;
            }
            case 5: {
                ChannelAdapter adapter = (ChannelAdapter) this.adapter;
                ChannelViewHolder holder = (ChannelViewHolder) this.holder;
                EPGChannel model = (EPGChannel) this.model;
                holder.title.setSelected(hasFocus);
                adapter.listener.onChannelEvent(model, position, false);
                return;
            }
            case 6: {
                HorizontalMovieAdapter adapter = (HorizontalMovieAdapter) this.adapter;
                HorizontalMovieViewHolder holder = (HorizontalMovieViewHolder) this.holder;
                MovieModel model = (MovieModel) this.model;
                TextView title = holder.title;
                View itemView = holder.itemView;
                title.setSelected(hasFocus);
                title.setActivated(hasFocus);
                if (hasFocus) {
                    adapter.movieListener.onItemEvent(model, position, false);
                    itemView.setScaleX(1.06f);
                    itemView.setScaleY(1.06f);
                } else {
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                }
                return;
            }
            case 8: {
                SeriesRealmAdapter adapter = (SeriesRealmAdapter) this.adapter;
                SeriesViewHolder holder = (SeriesViewHolder) this.holder;
                SeriesModel model = (SeriesModel) this.model;
                // Runs on both gain and loss: any focus change cancels a pending refocus, records
                // this row as focusedIndex and asks the adapter to rebind it.
                adapter.pendingFocus = false;
                int position = this.position;
                adapter.focusedIndex = position;
                adapter.notifyItemChanged(position);
                TextView title = holder.titleText;
                View itemView = holder.itemView;
                title.setSelected(hasFocus);
                title.setActivated(hasFocus);
                if (hasFocus) {
                    adapter.listener.onItemEvent(model, position, false);
                    itemView.setScaleX(1.06f);
                    itemView.setScaleY(1.06f);
                    // On gain the title is made visible and selected; the loss branch leaves its
                    // visibility unchanged.
                    title.setVisibility(View.VISIBLE);
                    title.setSelected(true);
                } else {
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                }
                return;
            }
            case 9: {
                MovieSeriesAdapter adapter = (MovieSeriesAdapter) this.adapter;
                MovieViewHolder holder = (MovieViewHolder) this.holder;
                SeriesModel model = (SeriesModel) this.model;
                holder.titleText.setSelected(hasFocus);
                holder.titleText.setActivated(hasFocus);
                // Series cards in MovieSeriesAdapter get selected and activated here, then
                // updateSeriesFocus sets selected again and handles the listener.
                adapter.updateSeriesFocus(holder, position, hasFocus, model);
                return;
            }
            // Placed after 9 in the switch; the order has no effect since each case returns.
            case 7: {
                MovieSeriesAdapter adapter = (MovieSeriesAdapter) this.adapter;
                MovieProgressViewHolder holder = (MovieProgressViewHolder) this.holder;
                MovieModel model = (MovieModel) this.model;
                holder.title.setSelected(hasFocus);
                holder.title.setActivated(hasFocus);
                // updateMovieFocus is also called from onBindViewHolder with true when a pending
                // refocus lands on this row.
                adapter.updateMovieFocus(holder, position, model, hasFocus);
                return;
            }
            // Any unlisted type, including negatives and 10 or above, is read as a SettingsAdapter
            // row with an IconViewHolder.
            default: {
                SettingsAdapter adapter = (SettingsAdapter) this.adapter;
                IconViewHolder holder = (IconViewHolder) this.holder;
                SettingItemModel model = (SettingItemModel) this.model;
                holder.titleText.setSelected(hasFocus);
                adapter.listener.onItemEvent(model, position, false);
                return;
            }
        }
    }

    /**
     * Accepts any Object model, with model before position; CastMoviesAdapter and
     * HorizontalMovieAdapter use it.
     */
    public ItemFocusListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Object model, int position, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    /**
     * Fixes the type to 8, the SeriesRealmAdapter branch, so callers cannot pass a mismatched
     * code.
     */
    public ItemFocusListener(SeriesRealmAdapter adapter, int position, SeriesViewHolder holder, SeriesModel model) {
        this.viewType = 8;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.model = model;
    }
}
