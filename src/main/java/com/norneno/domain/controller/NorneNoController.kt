/*
 * Prepares each callback before handing it to the async manager: it stores the catchCache flag on
 * the callback, fills in a missing progress, and wraps onError so errorHandler also sees the
 * error. detach drops pending results, then runs onDetach.
 */
package com.norneno.domain.controller

import android.content.Context
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.background.callback.LoadProgress
import com.norneno.domain.command.ICommand

/**
 * Runs commands through [asyncManager]. A callback without a progress of its own gets [progress];
 * errors of callbacks that are not [ErrorLoadCallback]s also go to [errorHandler].
 */
class NorneNoController(
    val context: Context,
    private val progress: LoadProgress?,
    private val asyncManager: NorneNoAsyncManager,
    private val errorHandler: ((Throwable) -> Unit)?,
    private val onDetach: (() -> Unit)?
) : IController {

    override fun <T> execute(command: ICommand, callback: BaseLoadCallback<T>, catchCache: Boolean) {
        callback.catchCache = catchCache
        // Only a callback without its own progress gets the controller's; with a null controller
        // progress it stays without one.
        if (callback.progress == null) callback.progress = progress
        if (callback !is ErrorLoadCallback<*> && errorHandler != null) {
            // The current handler is captured first so the wrapper calls it before errorHandler;
            // reading callback.onError inside the lambda would call the wrapper itself. Passing
            // the same callback twice wraps it twice, and errorHandler then sees each error twice.
            val onError = callback.onError
            callback.onError = { error ->
                onError(error)
                errorHandler.invoke(error)
            }
        }
        // autoCancel is left at its default of true, so a detach drops the results of every
        // command still running from here.
        asyncManager.loadData(command, callback)
    }

    override fun detach() {
        // The async manager may be shared, so this drops pending results of other callers too.
        asyncManager.detach()
        onDetach?.invoke()
    }
}
