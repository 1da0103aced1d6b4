// Stand-in for Realm's internal results iterator base: iterates a snapshot of a collection.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class r_2 implements Iterator<Object> {

    private final List<Object> snapshot;
    private int index;

    protected r_2(List<?> results) {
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
