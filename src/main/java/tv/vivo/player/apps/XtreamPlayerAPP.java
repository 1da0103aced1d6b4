/*
 * An Application subclass that keeps a static reference to itself, set in onCreate, along with two
 * static clock settings that are read when times are formatted.
 */
package tv.vivo.player.apps;

import android.app.Application;

/**
 * The application. Holds the app-wide clock settings the screens format times with.
 */
public class XtreamPlayerAPP extends Application {
    private static XtreamPlayerAPP instance;

    /** The provider's clock minus the device's, in ms ("sever_time_offset"). */
    public static long serverTimeOffset;

    /** "HH:mm", or "hh:mm a" when current_time_format is 0. */
    public static String timeFormat = "HH:mm";

    public static XtreamPlayerAPP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }
}
