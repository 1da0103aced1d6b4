// Stand-in for Realm's RealmResults: the live results of a query; they run the query again
// whenever the Realm changed since they last did.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmQuery<E> query;
    private final List<Predicate<Object>> conditions;
    private final Comparator<Object> order;
    private List<E> rows;
    private int version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        this.conditions = new ArrayList<>(query.conditions);
        this.order = query.order;
    }

    /**
     * Any thread may read the rows here, under the Realm's lock. Realm's results throw
     * IllegalStateException when read off their Realm's thread.
     */
    private List<E> rows() {
        synchronized (query.realm) {
            if (version != query.realm.version) {
                rows = query.run(conditions, order);
                version = query.realm.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
