// Stand-in for the video player's handle on the track selector that a track entry consults.
package y4;

public final class SelectorHandle {
    public final Selector selector;

    public SelectorHandle(Selector selector) {
        this.selector = selector;
    }
}
