// Stand-in for Realm's results iterator: walks a snapshot of the results, so the loop may change
// the objects it visits.
package io.realm;

import io.realm.internal.OsResults;

public final class RealmCollectionIterator extends OsResults.Iterator {
    public RealmCollectionIterator(RealmResults results) {
        super(results);
    }
}
