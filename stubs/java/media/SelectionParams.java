// Stand-in for the video player's track selection parameters.
package media;

public final class SelectionParams {
}
