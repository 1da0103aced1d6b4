// Stand-in for the video player's immutable map type.
package collect;

import java.util.Map;

public interface ReadOnlyMap<K, V> extends Map<K, V> {
}
