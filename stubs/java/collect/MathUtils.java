// Stand-in for the video player's growth rule for list buffers.
package collect;

public final class MathUtils {
    /** Grows by half plus one, or to the next power of two at least minCapacity if that is more. */
    public static int newCapacity(int oldCapacity, int minCapacity) {
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
