// Stand-in for the video player's handle on the track selector that a track entry consults.
package media;

public final class SelectorHandle {
    public final TrackSelector selector;

    public SelectorHandle(TrackSelector selector) {
        this.selector = selector;
    }
}
