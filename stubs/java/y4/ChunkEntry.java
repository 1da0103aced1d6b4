// Stand-in for the video player's track info: one track of a track group with its selection data.
package y4;

import h4.Chunk;

public final class ChunkEntry {
    public final int groupIndex;
    public final Chunk chunk;
    public final int index;
    public final SelectionParams params;
    /** The renderer's support flags for this track. */
    public final int flags;
    public final boolean hidden;
    public final SelectorHandle handle;

    public ChunkEntry(int groupIndex, Chunk chunk, int index, SelectionParams params, int flags,
                      boolean hidden, SelectorHandle handle) {
        this.groupIndex = groupIndex;
        this.chunk = chunk;
        this.index = index;
        this.params = params;
        this.flags = flags;
        this.hidden = hidden;
        this.handle = handle;
    }
}
