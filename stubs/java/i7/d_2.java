// Stand-in for Crashlytics' key and value sanitizer.
package i7;

public final class d_2 {
    /** The value trimmed and cut to maxLength characters; null stays null. */
    public static String b(int maxLength, String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }
}
