/*
 * Keeps a fixed part length of two and the source object passed in at construction, both public
 * and never reassigned.
 */
package app.text;

/**
 * Splits texts into parts of a fixed length, such as a device id into the pairs of a MAC address.
 * The parts come from source, which keeps those of the texts split last.
 */
public final class TextSplitter {
    /** Characters in each part: two, as in a MAC address. */
    public final int partLength = 2;
    public final Object source;

    public TextSplitter(Object source) {
        this.source = source;
    }
}
