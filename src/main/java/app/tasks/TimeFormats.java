/*
 * Holds one shared formatter for 24-hour date and time with seconds.
 */
package app.tasks;

import java.text.SimpleDateFormat;

/**
 * Time formats
 */
public abstract class TimeFormats {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
