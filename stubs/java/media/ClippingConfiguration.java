// Stand-in for the video player's live playback configuration of a media item (unset values:
// Long.MIN_VALUE + 1 for times, -Float.MAX_VALUE for speeds).
package media;

public final class ClippingConfiguration {
    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;
    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;

    public ClippingConfiguration(long targetOffsetMs, long minOffsetMs, long maxOffsetMs,
                                 float minPlaybackSpeed, float maxPlaybackSpeed) {
        this.targetOffsetMs = targetOffsetMs;
        this.minOffsetMs = minOffsetMs;
        this.maxOffsetMs = maxOffsetMs;
        this.minPlaybackSpeed = minPlaybackSpeed;
        this.maxPlaybackSpeed = maxPlaybackSpeed;
    }
}
