// Stand-in for Firebase Crashlytics (crash reporting service): its core holds the user metadata.
package d7;

public final class d_2 {
    public final CrashlyticsCore a = new CrashlyticsCore();
}
