package app.permission.base

import permission.PermissionResult

/**
 * A permission request whose results go to its listeners when it is sent.
 */
interface PermissionRequest {
    fun addListener(listener: PermissionListener)

    fun send()

    fun interface PermissionListener {
        fun onPermissionResult(results: List<PermissionResult>)
    }
}

/**
 * The base of permission requests: the listeners, and hooks for all granted or some denied.
 */
abstract class PermissionRequestBase : PermissionRequest {
    protected val listeners = ArrayList<PermissionRequest.PermissionListener>()

    abstract val results: List<PermissionResult>

    override fun addListener(listener: PermissionRequest.PermissionListener) {
        // Nothing removes listeners here, and one added twice is told twice.
        listeners.add(listener)
    }

    /**
     * Sending only dispatches the results; subclasses decide how.
     */
    override fun send() = dispatchResults()

    protected abstract fun dispatchResults()

    /**
     * Both hooks do nothing by default, and nothing in this class calls them.
     */
    protected open fun onPermissionsGranted() = Unit

    protected open fun onPermissionsDenied() = Unit
}
