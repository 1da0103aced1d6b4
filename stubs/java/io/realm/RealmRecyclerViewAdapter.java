// Stand-in for Realm's RealmRecyclerViewAdapter: a RecyclerView adapter over a Realm collection.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final OrderedRealmCollection data;

    /**
     * This stub keeps only the collection. Realm's adapter also takes an autoUpdate flag, and when
     * that flag is set it listens to the collection and notifies itself of changes.
     */
    public RealmRecyclerViewAdapter(OrderedRealmCollection data) {
        this.data = data;
    }
}
