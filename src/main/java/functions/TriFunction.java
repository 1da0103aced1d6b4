/*
 * Single-method callback taking two objects and a serializable third value, returning an object.
 */
package functions;

import java.io.Serializable;

/**
 * A callback of three arguments: the item, its position and a flag.
 */
public interface TriFunction {
    Object apply(Object first, Object second, Serializable third);
}
