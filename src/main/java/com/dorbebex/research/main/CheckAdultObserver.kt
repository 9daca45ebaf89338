/*
 * Feeds the dialog controller's adult-check flow into a CheckAdultCollector.
 */
package com.dorbebex.research.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import unnamed.AppServiceHolder

/**
 * 成年人检查监听器
 * 检查是否成年人并处理
 */
class CheckAdultObserver(
    private val activity: MainActivity
) {

    suspend fun observe() {
        // Returns at once, collecting nothing, when the dialog controller is null.
        val flow = AppServiceHolder.dialogController?.checkAdultFlow() ?: return
        // flowWithLifecycle stops collecting below CREATED and restarts when the lifecycle reaches
        // CREATED again.
        flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            .collect(CheckAdultCollector(activity))
    }
}
