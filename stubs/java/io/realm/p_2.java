// Stand-in for Realm's results iterator: walks a snapshot of the results, so the loop may change
// the objects it visits.
package io.realm;

import io.realm.internal.r_2;

public final class p_2 extends r_2 {
    public p_2(p0_2 results) {
        super(results);
    }
}
