// Stand-in for Crashlytics' user metadata: the user id (marked while not yet stored) and the
// background worker that stores it.
package k;

import java.util.concurrent.atomic.AtomicMarkableReference;

import androidx.leanback.widget.z0_2;

public final class s2_2 {

    public final AtomicMarkableReference<String> m = new AtomicMarkableReference<>(null, false);
    public final z0_2 h;
    /** The user id as last stored by the worker. */
    public volatile String storedUserId;

    public s2_2(z0_2 worker) {
        this.h = worker;
    }
}
