/*
 * Closes the check activity when the app upgrade dialog is cancelled, logging the event first.
 */
package com.dorbebex.research.module.rn.container.plugin.view

import unnamed.AppLogger

class OnCancelCallback(
    private val activity: RnContainerCheckActivity
) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("RnContainerCheckActivity_TAG", "onCancelCallback")
        activity.finish()
    }
}
