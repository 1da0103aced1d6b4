// Stand-in for Realm's OrderedRealmCollection: an ordered, indexable collection of stored objects.
package io.realm;

import java.util.List;

/**
 * Extends only List here, whereas Realm's interface also extends RealmCollection.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
