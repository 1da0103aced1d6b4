// Stand-in for the video player's media metadata.
package media;

public final class MediaMetadata {
    public final CharSequence title;

    public MediaMetadata(MetadataBuilder builder) {
        this.title = builder.title;
    }
}
