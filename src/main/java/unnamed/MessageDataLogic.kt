package unnamed

import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager

/** Message actions by id, over the stored messages of MessageRepository. */
class MessageDataLogic(val repository: MessageRepository = MessageRepository()) {

    /** Marks a stored message read here and on the server; with needNewestDiscount the counts are synced again after. */
    suspend fun markMessageRead(messageId: String, needNewestDiscount: Boolean) {
        val item = repository.findMessageItem(messageId, null)
        if (item == null) {
            AppLogger.logWarn("MessageDataLogic", "markMessageRead: $messageId not stored")
            return
        }
        MessageCenterManager.markMessageRead(item)
        if (needNewestDiscount) {
            MessageCenterManager.syncMessageUnreadCount()
        }
    }
}
