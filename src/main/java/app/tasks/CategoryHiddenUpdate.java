package app.tasks;

import h4.Chunk;

import io.realm.RealmQuery;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import java.util.Arrays;

import t6.Checks;
import t6.ItemList;
import t6.ListFactory;
import t6.ListSentinel;
import t6.MathUtils;

import tv.vivo.player.models.CategoryModel;

import y4.ChunkEntry;
import y4.SelectionParams;
import y4.Selector;
import y4.SelectorHandle;
import y4.SeriesFetcher;

/**
 * Category hidden update
 */
public final class CategoryHiddenUpdate implements Transaction, SeriesFetcher {
    /**
     * Holds the constructor's first argument: the category id when f runs, or a Selector when
     * buildChunks runs.
     */
    public final Object type;
    public final Object name;
    public final boolean hidden;

    /**
     * The first argument goes into type and the second into name. Callers must pass the types
     * matching the interface they use.
     */
    public CategoryHiddenUpdate(Object name, Object type, boolean hidden) {
        this.type = name;
        this.name = type;
        this.hidden = hidden;
    }

    @Override
    public ItemList buildChunks(int groupIndex, Chunk chunk, int[] flags) {
        // Throws ClassCastException if the object was built with the strings f expects.
        Selector selector = (Selector) this.type;
        SelectionParams params = (SelectionParams) this.name;
        SelectorHandle handle = new SelectorHandle(selector);
        // static field read; the value itself is not used
        ListSentinel sentinel = ListFactory.SENTINEL;
        Checks.checkNonNegative(4, "initialCapacity");
        // Starts with room for 4 entries and is copied into a larger array when an append would
        // overflow it.
        Object[] items = new Object[4];
        int size = 0;
        for (int index = 0; index < chunk.length; index++) {
            // flags must have at least chunk.length entries, one per chunk index.
            ChunkEntry entry = new ChunkEntry(groupIndex, chunk, index, params, flags[index], this.hidden, handle);
            int newSize = size + 1;
            if (items.length < newSize) {
                items = Arrays.copyOf(items, MathUtils.newCapacity(items.length, newSize));
            }
            items[size] = entry;
            size = newSize;
        }
        // Only the first size slots are filled. An empty chunk yields size 0.
        return ListFactory.fromArray(size, items);
    }

    @Override
    public void execute(Realm realm) {
        String categoryId = (String) type;
        String categoryType = (String) name;
        RealmQuery realmQuery = realm.where(CategoryModel.class);
        // Both id and type must match. If there is no match, f does nothing.
        realmQuery.equalTo("id", categoryId);
        realmQuery.equalTo("type", categoryType);
        CategoryModel category = (CategoryModel) realmQuery.findFirst();
        if (category != null) {
            category.setHidden(hidden);
        }
    }
}
