// Stand-in for Crashlytics' user metadata task that stores a changed user id.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class StoreUserIdTask implements Runnable {

    private final UserMetadata metadata;

    /** kind 0 (the only task the app submits) stores the user id. */
    public StoreUserIdTask(UserMetadata metadata, int kind) {
        this.metadata = metadata;
    }

    /** Stores the user id if it is still marked as changed, and clears the mark. */
    @Override
    public void run() {
        AtomicMarkableReference<String> userId = metadata.userId;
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
