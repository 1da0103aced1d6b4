package base;

/**
 * Marks the item listeners a list adapter holds (MovieListener, SeriesListener); the adapter casts
 * it to the one its kind of item needs.
 */
public interface BaseListener {
}
