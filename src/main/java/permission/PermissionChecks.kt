package permission

/**
 * Return true if every permission in the list has been granted, false otherwise
 */
fun List<PermissionResult>.allGranted(): Boolean {
    // An empty list counts as all granted.
    for (result in this) {
        if (!result.isGranted()) return false
    }

    return true
}

/**
 * Return true if any permission has been denied, false otherwise
 */
fun List<PermissionResult>.anyDenied(): Boolean {
    // An empty list has no denials; the loop stops at the first Denied.
    for (result in this) {
        if (result.isDenied()) return true
    }

    return false
}

/**
 * Return true if any permission has been permanently denied, false otherwise
 */
fun List<PermissionResult>.anyPermanentlyDenied(): Boolean {
    // Only Denied.Permanently matches; RequestRequired and ShouldShowRationale do not.
    for (result in this) {
        if (result.isDenied() && result.isPermanentlyDenied()) return true
    }
    return false
}

/**
 * Return true if any permission should show a rationale, false otherwise
 */
fun List<PermissionResult>.anyShouldShowRationale(): Boolean {
    for (result in this) {
        // Only Denied.ShouldShowRationale matches, so an empty list returns false.
        if (result.isDenied() && result.shouldShowRationale()) return true
    }
    return false
}

/**
 * Returns true if the permission result denotes a denial, false otherwise
 */
fun PermissionResult.isDenied(): Boolean {
    // Covers both Denied subclasses; RequestRequired is not a denial.
    return this is PermissionResult.Denied
}


/**
 * Returns true if the permission result denotes a grant, false otherwise
 */
fun PermissionResult.isGranted(): Boolean {
    return this is PermissionResult.Granted
}

/**
 * Returns true if permission is permanently denied, false otherwise
 */
fun PermissionResult.isPermanentlyDenied(): Boolean {
    return this is PermissionResult.Denied.Permanently
}

/**
 * Returns true if a rationale should be shown for the denied permission, false otherwise
 */
fun PermissionResult.shouldShowRationale(): Boolean {
    return this is PermissionResult.Denied.ShouldShowRationale
}
