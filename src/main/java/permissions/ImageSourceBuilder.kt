/*
 * Registers the permission launcher at construction and keeps one callback. start asks for every
 * permission at once, and the answer is turned into one result per permission, in the order of
 * [permissions].
 */
package permissions

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.permission.PermissionCheckTask
import permission.PermissionResult

/**
 * Requests the permissions of an image source (the camera) for [fragment]; it must be created
 * before the fragment starts.
 */
class ImageSourceBuilder(
    private val fragment: Fragment,
    private val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
) {
    /**
     * A result that arrives while no callback is set is dropped.
     */
    private var callback: ((List<PermissionResult>) -> Unit)? = null

    /**
     * registerForActivityResult is called during construction, since the Activity Result API
     * accepts registration only before the fragment starts.
     */
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        callback?.invoke(permissions.map { permission ->
            when {
                granted[permission] == true -> PermissionResult.Granted(permission)
                // A refused permission needs a rationale while the system still offers one;
                // otherwise it counts as permanently denied.
                fragment.shouldShowRequestPermissionRationale(permission) -> PermissionResult.Denied.ShouldShowRationale(permission)
                else -> PermissionResult.Denied.Permanently(permission)
            }
        })
    }

    /** The state of the permissions now. */
    fun requiredPermissions(): List<PermissionResult> = PermissionCheckTask(fragment.requireContext(), permissions).results

    fun onPermissionsResult(callback: (List<PermissionResult>) -> Unit) {
        this.callback = callback
    }

    fun start() = launcher.launch(permissions)
}
