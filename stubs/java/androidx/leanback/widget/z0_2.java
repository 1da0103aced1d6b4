// Stand-in for Crashlytics' background worker: runs its tasks one after another on one thread.
package androidx.leanback.widget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public final class z0_2 {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "crashlytics-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public Future<?> E(Runnable task) {
        return executor.submit(task);
    }
}
