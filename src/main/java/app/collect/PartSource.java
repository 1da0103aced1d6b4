/*
 * Implementations decide how the pool splits the text and return an iterator over the pieces.
 */
package app.collect;

import java.util.Iterator;

import app.text.TextSplitter;

/**
 * Hands out the parts the pool splits a text into, one at a time.
 */
public interface PartSource {
    Iterator<String> iterator(TextSplitter pool, String text);
}
