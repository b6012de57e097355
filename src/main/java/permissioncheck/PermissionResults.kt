package permissioncheck

import permission.PermissionResult

/** Every permission granted. */
val List<PermissionResult>.all: Boolean
    get() = isNotEmpty() && all { it is PermissionResult.Granted }

/** At least one permission granted. */
val List<PermissionResult>.grantedAny: Boolean
    get() = any { it is PermissionResult.Granted }

/** Some permissions granted and some not. */
val List<PermissionResult>.partiallyGranted: Boolean
    get() = grantedAny && any { it !is PermissionResult.Granted }

/** At least one denial with a rationale to show. */
val List<PermissionResult>.rationaleAny: Boolean
    get() = any { it is PermissionResult.Denied.ShouldShowRationale }
