/*
 * Iterates a list of split parts front to back, keeping only a cursor into the caller's list.
 */
package app.collect;

import java.util.Iterator;
import java.util.List;

/**
 * Walks the parts of one split text in order.
 */
public final class ValueIterator implements Iterator<String> {
    private final List<String> parts;
    /**
     * Starts at zero; next moves it on by one.
     */
    private int index;

    public ValueIterator(List<String> parts) {
        this.parts = parts;
    }

    @Override
    public boolean hasNext() {
        return index < parts.size();
    }

    @Override
    public String next() {
        return parts.get(index++);
    }
}
