package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import permission.PermissionResult

/**
 * The state of each of [permissions]: granted, denied with a rationale to show (for an activity
 * that should show one), or still to be requested.
 */
fun Context.checkManifestPermissionsStatus(permissions: List<String>): List<PermissionResult> =
    permissions.map { permission ->
        when {
            // Checked first, so a granted permission never reports a rationale. For a context that
            // is not an activity, a denied permission always comes back as RequestRequired.
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED ->
                PermissionResult.Granted(permission)
            (this as? Activity)?.shouldShowRequestPermissionRationale(permission) == true ->
                PermissionResult.Denied.ShouldShowRationale(permission)
            else -> PermissionResult.RequestRequired(permission)
        }
    }
