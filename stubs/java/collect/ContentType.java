// Stand-in for the video player's immutable list of a media item's extra content (subtitles);
// EMPTY holds none.
package collect;

import java.util.AbstractList;

public final class ContentType extends AbstractList<Object> {

    public static final ContentType EMPTY = new ContentType();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("index " + index + ", size 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
