// Stand-in for Realm's RealmObject: the base class of the models the in-memory Realm stores.
package io.realm;

/**
 * This class is empty here, unlike Realm's RealmObject, which has methods such as isValid and
 * deleteFromRealm.
 */
public abstract class RealmObject {
}
