package com.norneno.domain.background

import android.os.Handler
import android.os.Looper
import app.geolocation.AppExecutors
import com.google.gson.Gson
import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.background.cache.INorneNoCacheManager
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.AbsCommand
import com.norneno.domain.command.ICommand
import com.norneno.domain.exception.NoInternetException
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Runs commands off the main thread and hands their results or errors to the callbacks on the
 * main thread. Results of commands with a cache key are stored; when such a request fails and the
 * callback catches the cache, the stored copy is handed on instead, marked as cache. A failed
 * request is reported as [NoInternetException]. After [detach], results of the commands started
 * with autoCancel are dropped.
 */
class NorneNoAsyncManager(
    private val cacheManager: INorneNoCacheManager,
    executors: AppExecutors?
) {
    /**
     * Uses its own pool when no executors are given.
     */
    private val executor = executors?.networkIO ?: Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    /**
     * Volatile, because detach bumps it and the main thread compares it; each detach makes every
     * earlier start stale.
     */
    @Volatile
    private var generation = 0

    fun <T> loadData(command: ICommand, callback: BaseLoadCallback<T>, autoCancel: Boolean = true) {
        // Taken on the calling thread and compared on the main thread, to drop results started
        // before a later detach.
        val started = generation
        callback.onPreExecute()
        callback.progress?.showProgress()
        executor.execute {
            // The outcome is built on the worker but run on the main thread, so the callbacks
            // never run off it.
            val outcome: () -> Unit = try {
                @Suppress("UNCHECKED_CAST")
                val result = command.execute() as T
                // Stored before delivery, even if detach later drops this result. The semicolon
                // keeps the next line's lambda from being read as a trailing argument of store.
                store(command, result);
                { callback.onSuccess(result) }
            } catch (e: Exception) {
                // Any exception, not only a network one, falls back to the stored copy when the
                // callback asks for it.
                val cached = if (callback.catchCache) cached<T>(command) else null
                // An IOException becomes NoInternetException; other exceptions pass as they are.
                val error = if (e is IOException) NoInternetException(e) else e
                if (cached != null) ({ callback.onSuccess(cached) }) else ({ callback.onError(error) })
            }
            mainHandler.post {
                // With autoCancel, a result started before a later detach is dropped: neither
                // hideProgress nor the callback runs.
                if (autoCancel && started != generation) return@post
                callback.progress?.hideProgress()
                outcome()
            }
        }
    }

    fun detach() {
        generation++
    }

    private fun store(command: ICommand, result: Any?) {
        // Commands without a cache key are never stored.
        val key = command.getCacheKey() ?: return
        // Null results and error answers are skipped, so the cache keeps the last good answer.
        if (result == null || (result as? BaseResponse<*>)?.isError == true) return
        cacheManager.put(key, gson.toJson(result))
    }

    private fun <T> cached(command: ICommand): T? {
        val key = command.getCacheKey() ?: return null
        // Only AbsCommand gives a class to read the JSON as; other commands get no cached copy.
        val resultClass = (command as? AbsCommand<*>)?.resultClass ?: return null
        val json = cacheManager.get(key) ?: return null
        // The cache flag is set after reading, because the transient field is never stored.
        val result = gson.fromJson(json, resultClass)
        (result as? BaseResponse<*>)?.isCache = true
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}
