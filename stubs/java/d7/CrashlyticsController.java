// Stand-in for the Crashlytics controller, which keeps the user metadata written with crash reports.
package d7;

import androidx.leanback.widget.z0_2;

import k.s2_2;

public final class CrashlyticsController {
    public final s2_2 d = new s2_2(new z0_2());
}
