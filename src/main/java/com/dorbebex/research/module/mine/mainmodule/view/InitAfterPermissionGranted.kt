/*
 * No-argument callback that initializes the activity's camera scan and listeners, then dismisses
 * its permission layout.
 */
package com.dorbebex.research.module.mine.mainmodule.view

class InitAfterPermissionGranted(private val activity: AddMemberByScanningQRCodeActivity) : () -> Unit {

    override fun invoke() {
        activity.initCameraScan()
        activity.initListener()
        activity.mHnPermissionLayout?.dismiss()
    }
}
