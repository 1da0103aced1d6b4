// Stand-in for Crashlytics' key and value sanitizer.
package com.google.firebase.crashlytics.internal.metadata;

public final class KeysMap {
    /** The value trimmed and cut to maxLength characters; null stays null. */
    public static String sanitizeString(int maxLength, String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }
}
