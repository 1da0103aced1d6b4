// Stand-in for the video player's clipping builder: plays from the start to the end of the source.
package media;

public final class SourceFactory {
    public long startPositionMs = 0;
    /** Long.MIN_VALUE: up to the end of the source. */
    public long endPositionMs = Long.MIN_VALUE;
}
