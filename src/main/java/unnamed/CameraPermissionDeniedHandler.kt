/*
 * On denied permissions, dismisses the permission layout if present and reports a false result.
 * The list of denied names is ignored.
 */
package unnamed

class CameraPermissionDeniedHandler(private val handler: CameraPermissionHandler) : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        handler.permissionLayout?.dismiss()
        CameraPermissionHandler.notifyResults(handler, false)
    }
}
