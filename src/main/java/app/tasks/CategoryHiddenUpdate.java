package app.tasks;

import io.realm.RealmQuery;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import java.util.Arrays;

import collect.Checks;
import collect.ItemList;
import collect.ListFactory;
import collect.MathUtils;

import media.SelectionParams;
import media.SelectorHandle;
import media.TrackGroup;
import media.TrackInfo;
import media.TrackInfoFactory;
import media.TrackSelector;

import tv.vivo.player.models.CategoryModel;

/**
 * Category hidden update
 */
public final class CategoryHiddenUpdate implements Transaction, TrackInfoFactory {
    /** The category id when execute runs, or a TrackSelector when create runs. */
    public final Object first;
    /** The category type when execute runs, or the SelectionParams when create runs. */
    public final Object second;
    public final boolean hidden;

    /** Callers must pass the types matching the interface they use. */
    public CategoryHiddenUpdate(Object first, Object second, boolean hidden) {
        this.first = first;
        this.second = second;
        this.hidden = hidden;
    }

    @Override
    public ItemList create(int groupIndex, TrackGroup trackGroup, int[] flags) {
        // Throws ClassCastException if the object was built with the strings execute expects.
        TrackSelector selector = (TrackSelector) this.first;
        SelectionParams params = (SelectionParams) this.second;
        SelectorHandle handle = new SelectorHandle(selector);
        Checks.checkNonNegative(4, "initialCapacity");
        // Starts with room for 4 entries and is copied into a larger array when an append would
        // overflow it.
        Object[] items = new Object[4];
        int size = 0;
        for (int index = 0; index < trackGroup.length; index++) {
            // flags must have at least trackGroup.length entries, one per track.
            TrackInfo entry = new TrackInfo(groupIndex, trackGroup, index, params, flags[index], this.hidden, handle);
            int newSize = size + 1;
            if (items.length < newSize) {
                items = Arrays.copyOf(items, MathUtils.newCapacity(items.length, newSize));
            }
            items[size] = entry;
            size = newSize;
        }
        // Only the first size slots are filled. An empty track group yields size 0.
        return ListFactory.fromArray(size, items);
    }

    @Override
    public void execute(Realm realm) {
        String categoryId = (String) first;
        String categoryType = (String) second;
        RealmQuery realmQuery = realm.where(CategoryModel.class);
        // Both id and type must match. If there is no match, execute does nothing.
        realmQuery.equalTo("id", categoryId);
        realmQuery.equalTo("type", categoryType);
        CategoryModel category = (CategoryModel) realmQuery.findFirst();
        if (category != null) {
            category.setHidden(hidden);
        }
    }
}
