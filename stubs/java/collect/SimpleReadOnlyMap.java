// Stand-in for the video player's immutable map; EMPTY holds no entries.
package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class SimpleReadOnlyMap<K, V> extends AbstractMap<K, V> implements ReadOnlyMap<K, V> {

    public static final SimpleReadOnlyMap EMPTY = new SimpleReadOnlyMap();

    @Override
    public Set<Entry<K, V>> entrySet() {
        return Collections.emptySet();
    }
}
