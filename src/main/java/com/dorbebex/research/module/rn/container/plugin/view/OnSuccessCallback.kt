/*
 * Closes the check activity after the app upgrade dialog reports success, logging the event first.
 */
package com.dorbebex.research.module.rn.container.plugin.view

import unnamed.AppLogger

class OnSuccessCallback(
    private val activity: RnContainerCheckActivity
) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("RnContainerCheckActivity_TAG", "onSuccessCallback")
        activity.finish()
    }
}
