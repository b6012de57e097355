package app.geolocation

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Executors for disk work (single thread), network work (three threads)
 * and the main thread.
 */
class AppExecutors private constructor(
    val diskIO: Executor,
    val networkIO: Executor,
    val mainThread: Executor
) {

    /**
     * Disk work runs on one thread, so submitted tasks run one at a time in order. Network work
     * shares three threads.
     */
    constructor() : this(
        Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(3),
        MainThreadExecutor()
    )

    private class MainThreadExecutor : Executor {
        private val mainHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Posting never runs the command inline, even when already on the main thread.
            mainHandler.post(command)
        }
    }
}
