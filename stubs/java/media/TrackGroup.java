// Stand-in for the video player's track group: the tracks of one kind a media source offers.
package media;

public final class TrackGroup {
    /** The number of tracks in the group. */
    public final int length;

    public TrackGroup(int length) {
        this.length = length;
    }
}
