// Stand-in for Realm's RealmRecyclerViewAdapter: a RecyclerView adapter over a Realm collection.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class o0_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final OrderedRealmCollection data;

    public o0_2(OrderedRealmCollection data) {
        this.data = data;
    }
}
