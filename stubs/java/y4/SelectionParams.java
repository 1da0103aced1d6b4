// Stand-in for the video player's track selection parameters.
package y4;

public final class SelectionParams {
}
