/*
 * Reads the current manifest permission status for the given permissions, passes it to every
 * registered listener, and then calls either onPermissionsGranted or onPermissionsDenied.
 */
package app.permission

import android.content.Context
import app.permission.base.PermissionRequest.PermissionListener
import app.permission.base.PermissionRequestBase
import permission.PermissionResult
import permission.isDenied

class PermissionCheckTask(
    private val context: Context,
    private val permissions: Array<String>
) : PermissionRequestBase() {

    /**
     * This is a getter, not a stored value: each read queries the context again.
     */
    override val results: List<PermissionResult> get() = context.checkManifestPermissionsStatus(permissions.toList())

    override fun dispatchResults() {
        // Reading the results once keeps the listeners and the denial check on the same snapshot.
        val results = results
        listeners.forEach { listener: PermissionListener ->
            listener.onPermissionResult(
                results
            )
        }

        val deniedPermissions = results.filter { it.isDenied() }.map { it.permission }.toTypedArray()

        // Any single denied permission takes the denied branch. An empty permissions array yields
        // no denials and so counts as granted.
        if (deniedPermissions.isNotEmpty()) {
            onPermissionsDenied()
        } else {
            onPermissionsGranted()
        }
    }
}
