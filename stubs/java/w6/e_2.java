// Stand-in for the Firebase app (crash reporting service): the process-wide app and its components.
package w6;

import java.util.HashMap;
import java.util.Map;

import d7.d_2;

public final class e_2 {

    private static e_2 instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private e_2() {
        components.put(d_2.class, new d_2());
    }

    /** The default app. */
    public static synchronized e_2 c() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /** The app's component of the given type, or null when it has none. */
    public Object b(Class<?> type) {
        return components.get(type);
    }
}
