package com.norneno.domain.background.callback

/**
 * Shows that a command is running.
 */
interface LoadProgress {
    /**
     * Called on the thread that starts the command, before it runs.
     */
    fun showProgress()

    /**
     * Called on the main thread just before the result or error is handed on.
     */
    fun hideProgress()
}
