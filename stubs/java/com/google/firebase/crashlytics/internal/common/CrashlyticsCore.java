// Stand-in for the Crashlytics core, which owns the crash report controller.
package com.google.firebase.crashlytics.internal.common;

public final class CrashlyticsCore {
    public final CrashlyticsController controller = new CrashlyticsController();
}
