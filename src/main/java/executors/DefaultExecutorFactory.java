/*
 * Creates executors wrapped by the unconfigurable helpers of Executors, so callers get only the
 * executor interfaces and cannot resize or retune the pool.
 */
package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The default implementation of {@link ExecutorFactory}.
 */
final class DefaultExecutorFactory implements ExecutorFactory {

    // Always a single thread; the requested type and thread count are ignored.
    @Override
    public final ScheduledExecutorService newScheduledExecutor(int type, ThreadFactory factory, int maxThreads) {
        return Executors.unconfigurableScheduledExecutorService(
                Executors.newScheduledThreadPool(1, factory));
    }

    @Override
    public final ExecutorService newSingleThreadExecutor(ThreadFactory factory, int type) {
        // One core and one max thread with an unbounded queue: tasks run one at a time in
        // submission order, and extra tasks wait rather than being rejected. The type argument is
        // not used.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        // The lone thread exits after 60 idle seconds and is recreated on the next task, so an
        // idle executor holds no thread.
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }
}
