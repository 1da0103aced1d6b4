package c3;

import io.realm.u_2;
import io.realm.v_2;

import java.util.List;

/**
 * Transaction that stores one loaded list: kind 5 live channels, 2 movies, 4 series (as
 * CategoryCallback and StreamLoadTask pass them).
 */
public final class ListEvent implements u_2 {
    public final List items;

    public ListEvent(int kind, List items) {
        this.items = items;
    }

    @Override
    public final void f(v_2 realm) {
        realm.copyToRealm(items);
    }
}
