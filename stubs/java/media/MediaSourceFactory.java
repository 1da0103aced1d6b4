// Stand-in for the video player's clipping properties of a media item, built from a SourceFactory.
package media;

public final class MediaSourceFactory {
    public final long startPositionMs;
    public final long endPositionMs;

    public MediaSourceFactory(SourceFactory builder) {
        this.startPositionMs = builder.startPositionMs;
        this.endPositionMs = builder.endPositionMs;
    }
}
