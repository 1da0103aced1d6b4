// Stand-in for the video player's empty immutable list.
package collect;

public final class ListSentinel extends ItemList {
    ListSentinel() {
        super(new Object[0], 0);
    }
}
