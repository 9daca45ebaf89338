package unnamed

import com.hihonor.library.widget.permission.HnPermissionLayout

class PermissionResultHandler3(private val requester: PermissionRequester2) : (List<String>) -> Unit {
    /**
     * The list is ignored. Any open permission layout is dismissed, and callbacks are told the
     * request was not granted.
     */
    override fun invoke(list: List<String>) {
        val dialogLayout: HnPermissionLayout? = requester.permissionLayout
        if (dialogLayout != null) {
            dialogLayout!!.dismiss()
        }
        PermissionRequester2.notifyCallbacks(requester, false)
    }
}
