package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executors of the app's background work; type is one of ExecutorConstants.
 */
public interface ExecutorFactory {
    ScheduledExecutorService newScheduledExecutor(int type, ThreadFactory factory, int maxThreads);

    /**
     * The argument order differs from newScheduledExecutor: the factory comes first, the type
     * second.
     */
    ExecutorService newSingleThreadExecutor(ThreadFactory factory, int type);
}
