// Stand-in for Crashlytics' user metadata: the user id (marked while not yet stored) and the
// background worker that stores it.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;

import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker;

public final class UserMetadata {

    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
    public final CrashlyticsBackgroundWorker backgroundWorker;
    /** The user id as last stored by the worker. */
    public volatile String storedUserId;

    public UserMetadata(CrashlyticsBackgroundWorker worker) {
        this.backgroundWorker = worker;
    }
}
