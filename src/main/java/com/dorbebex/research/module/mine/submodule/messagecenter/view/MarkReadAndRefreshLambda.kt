/*
 * Marks the activity's messages of its messageType as read, then refreshes the activity's adapter.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.view

import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkReadAndRefreshLambda(private val activity: MessageRecordsActivity) {
    suspend operator fun invoke() {
        MessageCenterManager.updateReadStatusByMessageType(activity.messageType)
        // The refresh touches views, so it is switched to Main; the read-status update runs on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            RefreshAdapterLambda(activity)()  // 触发刷新
        }
    }
}
