// Stand-in for Crashlytics' user metadata task that stores a changed user id.
package i7;

import java.util.concurrent.atomic.AtomicMarkableReference;

import k.s2_2;

public final class n_2 implements Runnable {

    private final s2_2 metadata;

    /** kind 0 (the only task the app submits) stores the user id. */
    public n_2(s2_2 metadata, int kind) {
        this.metadata = metadata;
    }

    /** Stores the user id if it is still marked as changed, and clears the mark. */
    @Override
    public void run() {
        AtomicMarkableReference<String> userId = metadata.m;
        synchronized (userId) {
            if (!userId.isMarked()) {
                return;
            }
            String id = userId.getReference();
            userId.set(id, false);
            metadata.storedUserId = id;
        }
    }
}
