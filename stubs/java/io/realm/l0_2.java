// Stand-in for Realm's RealmObject: the base class of the models the in-memory Realm (v_2) stores.
package io.realm;

public abstract class l0_2 {
}
