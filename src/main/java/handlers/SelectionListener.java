/*
 * Both callbacks share one shape (item, row position, click flag), so an implementation can
 * forward one to the other.
 */
package handlers;

/**
 * Told about a category row: onItemEvent when it gains or loses focus (clicked false), onSelected
 * when it is chosen (clicked true).
 */
public interface SelectionListener {
    void onItemEvent(Object item, int position, boolean clicked);

    void onSelected(Object item, int position, boolean clicked);
}
