// Stand-in for the video player's media item: one entry of the player's media list.
package media;

public final class MediaEntry {

    public final String mediaId;
    public final MediaSourceFactory clipping;
    /** Where the media is and its MIME type hint; null when there is no URI. */
    public final UriItem uriItem;
    public final ClippingConfiguration liveConfiguration;
    public final MediaMetadata metadata;
    public final PlaybackType playbackType;

    public MediaEntry(String mediaId, MediaSourceFactory clipping, UriItem uriItem,
                      ClippingConfiguration liveConfiguration, MediaMetadata metadata, PlaybackType playbackType) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.uriItem = uriItem;
        this.liveConfiguration = liveConfiguration;
        this.metadata = metadata;
        this.playbackType = playbackType;
    }
}
