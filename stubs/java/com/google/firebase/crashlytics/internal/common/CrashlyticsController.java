// Stand-in for the Crashlytics controller, which keeps the user metadata written with crash reports.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

public final class CrashlyticsController {
    public final UserMetadata userMetadata = new UserMetadata(new CrashlyticsBackgroundWorker());
}
