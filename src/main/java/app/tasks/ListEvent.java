/*
 * Realm transaction that copies the given list of unsaved rows into the open Realm in one call;
 * the kind argument is not kept, so the list alone decides what is stored.
 */
package app.tasks;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import java.util.List;

/**
 * Transaction that stores one loaded list: kind 5 live channels, 2 movies, 4 series (as
 * CategoryCallback and StreamLoadTask pass them).
 */
public final class ListEvent implements Transaction {
    public final List items;

    public ListEvent(int kind, List items) {
        this.items = items;
    }

    @Override
    public final void execute(Realm realm) {
        realm.copyToRealm(items);
    }
}
