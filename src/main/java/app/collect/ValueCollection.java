package app.collect;

import java.util.Iterator;

import app.pool.ObjectPool;

/**
 * Hands out the parts the pool splits a text into, one at a time.
 */
public interface ValueCollection {
    Iterator<String> iterator(ObjectPool pool, String text);
}
