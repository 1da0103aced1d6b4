// Stand-in for Realm's internal results; its Iterator is the results iterator base, which
// iterates a snapshot of a collection.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public final class OsResults {

    public abstract static class Iterator implements java.util.Iterator<Object> {

        private final List<Object> snapshot;
        private int index;

        protected Iterator(List<?> results) {
            this.snapshot = new ArrayList<>(results);
        }

        @Override
        public boolean hasNext() {
            return index < snapshot.size();
        }

        @Override
        public Object next() {
            return snapshot.get(index++);
        }
    }
}
