// Stand-in for the video player's immutable list factory.
package collect;

public final class ListFactory {

    public static final ListSentinel SENTINEL = new ListSentinel();

    /** The first size entries of items as an immutable list; size 0 gives SENTINEL. */
    public static ItemList fromArray(int size, Object[] items) {
        return size == 0 ? SENTINEL : new ItemList(items, size);
    }
}
