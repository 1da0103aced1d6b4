/*
 * Checks how the app's `CrashHandler` behaves when it sits among the coroutine library's global
 * exception handlers. The test finds the handler by reflection and makes a coroutine throw on the
 * test thread. It then reads the handler's `_preHandler` field once on the running API level and
 * once with `SDK_INT` forced to 27. Both failures must still reach the thread's own
 * uncaught-exception handler. The forced API level and the thread handler are static or shared
 * state, so they are restored in a finally block.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import tv.vivo.player.AppTest;

public class CrashHandlerTest extends AppTest {
    private static void failInCoroutine(RuntimeException error) {
        // The Unconfined dispatcher starts the coroutine on the calling thread at once. The throw
        // and the handler calls therefore finish before `launch` returns, so the assertions need
        // no waiting.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                        throw error;
                    }
                });
    }

    @Test
    public void coroutinesCallItAndItSeeksThePreHandlerOnApi26And27Only() throws Exception {
        // The handler list is read through reflection on the coroutine library's internal class.
        // The loop keeps the first `CrashHandler` it finds; if none is registered, `handler` stays
        // null.
        List<?> handlers = ReflectionHelpers.getStaticField(Class.forName("kotlinx.coroutines.CoroutineExceptionHandlerImplKt"), "handlers");
        CrashHandler handler = null;
        for (Object h : handlers) {
            if (h instanceof CrashHandler) {
                handler = (CrashHandler) h;
                break;
            }
        }
        List<Throwable> uncaught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        // Collects whatever the handler chain passes on to the thread, so the test can count that
        // each failure arrived exactly once.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                uncaught.add(e);
            }
        });
        int sdk = Build.VERSION.SDK_INT;
        try {
            failInCoroutine(new IllegalStateException("api " + sdk));
            // On the default API level the handler's `_preHandler` must point back at the handler
            // itself. At 27 the same field must be null, which is the case the test name singles
            // out.
            assertSame(handler, ReflectionHelpers.getField(handler, "_preHandler"));
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
            failInCoroutine(new IllegalStateException("api 27"));
            assertNull(ReflectionHelpers.getField(handler, "_preHandler"));
            // Two failures in, two uncaught exceptions out: neither coroutine error was swallowed
            // or delivered twice.
            assertEquals(2, uncaught.size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            thread.setUncaughtExceptionHandler(previous);
        }
    }
}
