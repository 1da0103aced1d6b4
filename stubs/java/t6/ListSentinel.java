// Stand-in for the video player's empty immutable list.
package t6;

public final class ListSentinel extends ItemList {
    ListSentinel() {
        super(new Object[0], 0);
    }
}
