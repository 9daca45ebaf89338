package unnamed

/** The two handlers of a permission request: one runs when it is granted, the other when denied. */
class PermissionCallbacks {
    var onGranted: (() -> Unit)? = null
    var onDenied: (() -> Unit)? = null
}
