// Stand-in for the video player's track selector (no renderer runs here, so it selects no tracks).
package media;

public final class TrackSelector {
}
