// Stand-in for the Crashlytics core, which owns the crash report controller.
package d7;

public final class CrashlyticsCore {
    public final CrashlyticsController f = new CrashlyticsController();
}
