/*
 * bindView loads the recent movies or series into items and lists their names in the same order,
 * so a list position is also an index into items. onConfirm collects the ids at the checked
 * positions, runs RecentClear with them in one Realm transaction, then closes.
 */
package app.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.db.BoxStoreHolder;
import app.tasks.RecentClear;
import app.util.AppUtils;

import base.BaseListDialog;

import java.util.ArrayList;
import java.util.List;

import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Clears the recent list: kind 1 movies, kind 2 series. Every recent item starts checked; confirm
 * takes the checked ones out of the list through RecentClear.
 */
public final class SelectionDialog extends BaseListDialog {
    public final int kind;
    public List items;

    public SelectionDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
        bindView();
    }

    @Override
    public final void bindView() {
        super.bindView();
        Context context = getContext();
        // Movies use an empty name filter; both kinds use the sort order AppUtils gives for their
        // type.
        items = kind == 1 ? BoxStoreHolder.getRecentMovies(context, "", AppUtils.getMovieSortOrder(context))
                : BoxStoreHolder.getRecentSeries(context, AppUtils.getSeriesSortOrder(context));
        titleView.setText(kind == 1 ? "Limpar histórico" : "Limpar séries");
        ArrayList<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(kind == 1 ? ((MovieModel) item).getName() : ((SeriesModel) item).getName());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < names.size(); i++) {
            listView.setItemChecked(i, true);
        }
    }

    @Override
    public final void onConfirm() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (listView.isItemChecked(i)) {
                // Movies are cleared by stream id and series by series id, the same ids
                // saveRecentMovies and saveRecentSeries key them by.
                ids.add(kind == 1 ? ((MovieModel) items.get(i)).getStream_id() : ((SeriesModel) items.get(i)).getSeries_id());
            }
        }
        // When nothing is checked, RecentClear still runs, with an empty id array.
        BoxStoreHolder.getBoxStore(getContext()).executeTransaction(new RecentClear(ids.toArray(new String[0]), getContext(), kind));
        dismiss();
    }
}
