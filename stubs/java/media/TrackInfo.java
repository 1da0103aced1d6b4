// Stand-in for the video player's track info: one track of a track group with its selection data.
package media;


public final class TrackInfo {
    public final int groupIndex;
    public final TrackGroup trackGroup;
    public final int index;
    public final SelectionParams params;
    /** The renderer's support flags for this track. */
    public final int flags;
    public final boolean hidden;
    public final SelectorHandle handle;

    public TrackInfo(int groupIndex, TrackGroup trackGroup, int index, SelectionParams params, int flags,
                      boolean hidden, SelectorHandle handle) {
        this.groupIndex = groupIndex;
        this.trackGroup = trackGroup;
        this.index = index;
        this.params = params;
        this.flags = flags;
        this.hidden = hidden;
        this.handle = handle;
    }
}
