// Stand-in for the video player's track group: the tracks of one kind a media source offers.
package h4;

public final class Chunk {
    /** The number of tracks in the group. */
    public final int length;

    public Chunk(int length) {
        this.length = length;
    }
}
