// Stand-in for Realm's Realm.Transaction: the work v_2.z runs inside a transaction.
package io.realm;

public interface u_2 {
    void f(v_2 realm);
}
