/*
 * Serves as the denied-permission callback: it dismisses the requester's permission dialog if one
 * exists, then reports failure through notifyCallbacks, without reading the denied list.
 */
package unnamed

import com.hihonor.library.widget.permission.HnPermissionLayout

class DeviceConnectPermissionDeniedHandler(private val requester: DeviceConnectPermissionHandler) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        val dialogLayout: HnPermissionLayout? = requester.permissionLayout
        if (dialogLayout != null) {
            dialogLayout!!.dismiss()
        }
        DeviceConnectPermissionHandler.notifyCallbacks(requester, false)
    }
}
