// Stand-in for the video player's immutable list: the first size entries of an array.
package collect;

import java.util.AbstractList;

public class ItemList extends AbstractList<Object> {

    private final Object[] items;
    private final int size;

    ItemList(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
