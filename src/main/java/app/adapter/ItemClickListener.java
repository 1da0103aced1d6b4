/*
 * Routes clicks on list items back to the owning adapter: each instance captures an adapter, an
 * item position, its data object and a numeric type, and onClick casts adapter and data to the
 * pair that type names and calls that adapter's listener. Some types also move a selection marker
 * in the adapter and rebind the old and new rows so their highlight updates. The type codes belong
 * to this class alone; ItemFocusListener numbers its cases separately, e.g. MovieSeriesAdapter
 * series cards use focus type 9 but click type 10.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchupModel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.SettingItemModel;

import listeners.CastListener;
import listeners.MovieListener;
import listeners.SeriesListener;
import app.callbacks.CatchUpClickHandler;
import app.callbacks.SeasonEpisodeCallback;

/**
 * Shared click listener for the list items; viewType selects the adapter.
 * Listeners are notified with {@code true} as the last argument to mark a click.
 */
public final class
ItemClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; a value that does not match its adapter and data classes
     * fails with ClassCastException on click, not at construction.
     */
    public final int viewType;
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * Held as Object and cast per type, e.g. CastMovieModel for 0, String for 2 and
     * AppInfoModel.ThemeModel above 11.
     */
    public final Object data;

    /**
     * Takes position first and requires Serializable data; CastMoviesAdapter uses this form.
     */
    public ItemClickListener(int position, int viewType, RecyclerView.Adapter adapter, Serializable data) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (viewType) {
            case 0: {
                CastMoviesAdapter adapter = (CastMoviesAdapter) this.adapter;
                CastMovieModel model = (CastMovieModel) this.data;
                int position = this.position;
                // Remembers the clicked index so that a later pendingFocus rebind can return focus
                // to it.
                adapter.focusPosition = position;
                adapter.castListener.onItemEvent(model, position, true);
                return;
            }
            case 1: {
                MixedListAdapter adapter = (MixedListAdapter) this.adapter;
                CastModel model = (CastModel) this.data;
                int position = this.position;
                ((CastListener) adapter.archiveEnabled).onItemEvent(model, position, true);
                return;
            }
            case 2: {
                ColorAdapter adapter = (ColorAdapter) this.adapter;
                String item = (String) this.data;
                CastListener listener = adapter.listener;
                List items = adapter.items;
                int position = this.position;
                // The listener is given the string stored at this position in items, read before
                // selectedValue changes.
                listener.onItemEvent((String) items.get(position), position, true);
                int oldPosition = adapter.focusedIndex;
                adapter.selectedValue = item;
                adapter.focusedIndex = position;
                // -1 means nothing was selected before; otherwise the old row is rebound to drop
                // its highlight, e.g. old 2 and a click on 5 rebind rows 2 then 5, while clicking
                // 5 again rebinds 5 twice.
                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition);
                }
                adapter.notifyItemChanged(adapter.focusedIndex);
                return;
            }
            case 3: {
                CatchUpAdapter adapter = (CatchUpAdapter) this.adapter;
                CatchupModel model = (CatchupModel) this.data;
                int oldPosition = adapter.selectedPosition;
                int position = this.position;
                adapter.selectedPosition = position;
                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition);
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
                // Here the listener runs after the selection moves, so it sees selectedPosition
                // already equal to the clicked row.
                adapter.listener.onItemEvent(model, position, true);
                return;
            }
            case 4: {
                EpisodeAdapter adapter = (EpisodeAdapter) this.adapter;
                EpisodeModel model = (EpisodeModel) this.data;
                int position = this.position;
                ((CastListener) adapter.listener).onItemEvent(model, position, true);
                return;
            }
            case 5: {
                EpisodeAdapter adapter = (EpisodeAdapter) this.adapter;
                EpisodeModel model = (EpisodeModel) this.data;
                int position = this.position;
                ((SeasonEpisodeCallback) adapter.listener).apply(model, position, true);
                int oldPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition);
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
            case 6: {
                HorizontalMovieAdapter adapter = (HorizontalMovieAdapter) this.adapter;
                MovieModel model = (MovieModel) this.data;
                int position = this.position;
                adapter.movieListener.onItemEvent(model, position, true);
                return;
            }
            case 7: {
                MovieSeriesAdapter adapter = (MovieSeriesAdapter) this.adapter;
                MovieModel model = (MovieModel) this.data;
                int position = this.position;
                ((MovieListener) adapter.movieListener).onItemEvent(model, position, true);
                return;
            }
            case 8: {
                MixedListAdapter adapter = (MixedListAdapter) this.adapter;
                CatchUpEpg model = (CatchUpEpg) this.data;
                int position = this.position;
                ((CatchUpClickHandler) adapter.activity).onItemEvent(model, position, true);
                return;
            }
            case 9: {
                SeriesRealmAdapter adapter = (SeriesRealmAdapter) this.adapter;
                SeriesModel model = (SeriesModel) this.data;
                int position = this.position;
                adapter.listener.onItemEvent(model, position, true);
                return;
            }
            case 10: {
                MovieSeriesAdapter adapter = (MovieSeriesAdapter) this.adapter;
                SeriesModel model = (SeriesModel) this.data;
                int position = this.position;
                ((SeriesListener) adapter.movieListener).onItemEvent(model, position, true);
                return;
            }
            case 11: {
                SettingsAdapter adapter = (SettingsAdapter) this.adapter;
                SettingItemModel model = (SettingItemModel) this.data;
                int position = this.position;
                adapter.listener.onItemEvent(model, position, true);
                return;
            }
            // Any code above 11 ends up here as a theme pick. The URL is stored and notifyDataSetChanged() is called
            // before the listener is told.
            default: {
                ThemeAdapter adapter = (ThemeAdapter) this.adapter;
                AppInfoModel.ThemeModel model = (AppInfoModel.ThemeModel) this.data;
                adapter.selectedUrl = model.getUrl();
                adapter.notifyDataSetChanged();
                int position = this.position;
                adapter.listener.onItemEvent(model, position, true);
                return;
            }
        }
    }

    /**
     * Same fields as the other constructor, with adapter first and any Object data;
     * HorizontalMovieAdapter and MovieSeriesAdapter use this form.
     */
    public ItemClickListener(RecyclerView.Adapter adapter, Object data, int position, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }
}
