// Stand-in for the video player's immutable list of a media item's extra content (subtitles);
// EMPTY holds none.
package collect;

import java.util.AbstractList;

public final class ContentType extends AbstractList<Object> {

    public static final ContentType EMPTY = new ContentType();

    private final Object[] entries;

    private ContentType(Object... entries) {
        this.entries = entries.clone();
    }

    @Override
    public Object get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
