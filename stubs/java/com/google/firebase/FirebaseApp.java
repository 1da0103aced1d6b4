// Stand-in for the Firebase app (crash reporting service): the process-wide app and its components.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp() {
        components.put(FirebaseCrashlytics.class, new FirebaseCrashlytics());
    }

    /** The default app. */
    public static synchronized FirebaseApp getInstance() {
        // Created on first use here, whereas Firebase throws IllegalStateException until
        // initializeApp has run.
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    /** The app's component of the given type, or null when it has none. */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
