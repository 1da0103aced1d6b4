// Stand-in for the video player's track-info factory: builds the track entries of one track group.
package media;

import collect.ItemList;

public interface TrackInfoFactory {
    ItemList create(int groupIndex, TrackGroup trackGroup, int[] flags);
}
