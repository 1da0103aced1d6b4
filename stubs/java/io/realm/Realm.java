// Stand-in for Realm (the app's database, whose native library does not load on the JVM): one
// in-memory store that keeps the objects of each class by reference.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class Realm {

    /** The work executeTransaction runs inside a transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Realm instance;

    /** Objects stored per class, in insertion order. */
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    /** Bumped on every change, so results know when to run their query again. */
    int version;

    public static synchronized Realm getDefaultInstance() {
        if (instance == null) {
            instance = new Realm();
        }
        return instance;
    }

    /** Starts a query over the stored objects of the class. */
    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction; the changes it makes are seen by every result afterwards. */
    public synchronized void executeTransaction(Transaction transaction) {
        // Changes made before an exception are kept here, whereas Realm cancels the transaction
        // and rolls them back.
        try {
            transaction.execute(this);
        } finally {
            version++;
        }
    }

    /**
     * Stores and returns the object itself, outside any transaction; Realm requires a write
     * transaction and returns a managed copy.
     */
    public synchronized <E> E copyToRealm(E object) {
        tables.computeIfAbsent(object.getClass(), new Function<Class<?>, List<Object>>() {
            @Override
            public List<Object> apply(Class<?> k) {
                return new ArrayList<>();
            }
        }).add(object);
        version++;
        return object;
    }

    public synchronized <E> void copyToRealm(Iterable<E> objects) {
        for (E object : objects) {
            copyToRealm(object);
        }
    }

    public synchronized void deleteAll() {
        tables.clear();
        version++;
    }

    synchronized List<Object> rows(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }
}
