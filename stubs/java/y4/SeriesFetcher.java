// Stand-in for the video player's track-info factory: builds the track entries of one track group.
package y4;

import h4.Chunk;
import t6.ItemList;

public interface SeriesFetcher {
    ItemList buildChunks(int groupIndex, Chunk chunk, int[] flags);
}
