/*
 * Number formatting helper that puts a given prefix before an int's decimal text.
 */
package app.text;

public final class StringUtils {
    /** The number's text after the prefix: (5, "0") gives "05". */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
