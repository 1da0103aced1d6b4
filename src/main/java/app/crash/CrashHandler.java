/*
 * Acts as a coroutine exception handler that, on SDK levels 26 and 27 only, hands each exception
 * to the handler returned by a public static Thread method named getUncaughtExceptionPreHandler,
 * found through reflection. The method is looked up once and cached in _preHandler. That field
 * starts out pointing at the handler itself to mean not looked up yet, and after the lookup holds
 * the Method or null. On other SDK levels nothing is done.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this as a marker, then the looked-up Method, or null when the method is missing or not
     * public static; volatile so a lookup done on one thread is seen by others.
     */
    private volatile Object _preHandler;

    public CrashHandler() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        try {
            dispatchUncaught(exception);
        } catch (ReflectiveOperationException e) {
            // Reflection failures from dispatchUncaught surface as unchecked exceptions, since
            // handleException cannot declare checked ones.
            throw new RuntimeException(e);
        }
    }

    public final void dispatchUncaught(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method method;
            Object localPreHandler = this._preHandler;
            // A cached null also takes this branch, so a failed lookup is not retried and no call
            // is made.
            if (localPreHandler != this) {
                method = (Method)localPreHandler;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // Only a public static getter can be invoked without an instance
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable unused) {
                    method = null;
                }
                this._preHandler = method;
            }
            Object invoke = method != null ? method.invoke(null) : null;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            // A result that is null or not an UncaughtExceptionHandler is ignored.
            if ((invoke instanceof Thread.UncaughtExceptionHandler ? invoke : null) != null) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler)invoke;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
