// Stand-in for the video player's request metadata of a media item; DEFAULT carries none.
package media;

public enum PlaybackType {
    DEFAULT
}
