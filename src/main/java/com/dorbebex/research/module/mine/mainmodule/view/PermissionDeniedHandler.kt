/*
 * Receives a permission list it ignores, dismisses the permission layout, then shows the
 * permission-denied dialog.
 */
package com.dorbebex.research.module.mine.mainmodule.view

class PermissionDeniedHandler(private val activity: AddMemberByScanningQRCodeActivity) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        activity.mHnPermissionLayout?.dismiss()
        activity.showPermissionDeniedDialog(activity)
    }
}
