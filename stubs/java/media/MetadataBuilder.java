// Stand-in for the video player's media metadata builder.
package media;

public final class MetadataBuilder {
    public CharSequence title;
}
