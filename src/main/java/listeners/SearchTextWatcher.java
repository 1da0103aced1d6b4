/*
 * Re-runs a query on every text change, acting only after the edit is applied; the two earlier
 * hooks are empty. The catch-up screens get their query saved, their list replaced from the
 * database and their adapter told to rebind. The search screen does its own work in search.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.db.BoxStoreHolder;
import app.util.AppUtils;

import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.CatchUpChannelsActivity;
import tv.vivo.player.activities.SearchActivity;

/**
 * Filters a screen's list by the typed text. Kind 0 is the catch-up categories, 1 the catch-up
 * channels of a category (in the saved live sort) and any other kind the search screen.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public SearchTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        switch (kind) {
            case 0: {
                CatchUpActivity activity = (CatchUpActivity) target;
                // The query is stored on the activity as well as used, so the screen keeps the
                // text it is filtering by.
                activity.searchQuery = text;
                activity.categories = BoxStoreHolder.getCatchUpCategories(activity, text);
                activity.categoryAdapter.items = activity.categories;
                activity.categoryAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                CatchUpChannelsActivity activity = (CatchUpChannelsActivity) target;
                activity.searchQuery = text;
                // The channel query also takes the current category id, so only that category's
                // channels are filtered.
                activity.channels = BoxStoreHolder.getCatchUpChannels(activity, activity.categoryId, text,
                        AppUtils.getLiveSortOrder(activity));
                activity.channelAdapter.items = activity.channels;
                activity.channelAdapter.notifyDataSetChanged();
                return;
            }
            default:
                ((SearchActivity) target).search(text);
                return;
        }
    }
}
