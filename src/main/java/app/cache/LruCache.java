/*
 * Caches texts already split into fixed-length parts, in a LinkedHashMap kept in access order.
 * iterator splits the text on a miss and stores the list. It then returns a ValueIterator over the
 * stored parts.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.collect.PartSource;
import app.collect.ValueIterator;
import app.text.TextSplitter;

/**
 * Keeps the parts of the texts split last, at most maxSize of them; the one used longest ago goes
 * first.
 */
public final class LruCache extends LinkedHashMap<String, List<String>> implements PartSource {
    private final int maxSize;

    public LruCache(int maxSize) {
        // true makes get and put move an entry to the end, so the eldest entry is the one used
        // longest ago.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, List<String>> eldest) {
        // This is checked after each put. With maxSize 2, a third new text drops the least
        // recently used one.
        return size() > maxSize;
    }

    /** The text's parts of pool.partLength characters (the last one may be shorter). */
    @Override
    public Iterator<String> iterator(TextSplitter pool, String text) {
        List<String> parts = get(text);
        if (parts == null) {
            parts = new ArrayList<>();
            // A 10-character text with partLength 4 gives the ranges 0-4, 4-8 and 8-10, so
            // "abcdefghij" becomes abcd, efgh and ij. An empty text gives an empty list.
            // partLength must be positive for the loop to advance.
            for (int start = 0; start < text.length(); start += pool.partLength) {
                parts.add(text.substring(start, Math.min(text.length(), start + pool.partLength)));
            }
            put(text, parts);
        }
        return new ValueIterator(parts);
    }
}
