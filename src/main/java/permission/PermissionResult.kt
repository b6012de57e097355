package permission

/**
 * permissionName stays private; callers read the overridden permission, which every subclass
 * passes through to it.
 */
sealed class PermissionResult(
        private val permissionName: String) {

    abstract val permission: String

    /**
     * Request is required.
     */
    data class RequestRequired(override val permission: String) : PermissionResult(permission)

    /**
     * Permission is granted
     */
    data class Granted(override val permission: String) : PermissionResult(permission)

    /**
     * Sealed, so a when over Denied covers exactly ShouldShowRationale and Permanently.
     */
    sealed class Denied(permission: String) : PermissionResult(permission) {
        /**
         * Permission is denied. Should show rationale.
         */
        data class ShouldShowRationale(override val permission: String) : Denied(permission)

        /**
         * Permission is denied permanently.
         */
        data class Permanently(override val permission: String) : Denied(permission)
    }
}
