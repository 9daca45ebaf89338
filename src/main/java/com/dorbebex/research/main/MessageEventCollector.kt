package com.dorbebex.research.main

import android.content.Intent
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager

/** Takes the message centre's badge broadcast: the unread total it carries becomes the Mine tab's count. */
object MessageEventCollector {
    fun onMessageUpdate(intent: Intent?) {
        val count = intent?.getIntExtra(MessageCenterManager.EXTRA_UNREAD_COUNT, -1) ?: -1
        if (count >= 0) {
            MessageCenterManager.updateHaveNewMessageFlow(count)
        }
    }
}
