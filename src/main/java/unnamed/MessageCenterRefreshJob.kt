/*
 * Clears the system, questionnaire and family message categories, then resets the message center's
 * new-message flag and badge.
 */
package unnamed

import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager

/**
 * 删除所有消息，并更新插件中的未读数
 */
class MessageCenterRefreshJob(private val messageDataLogic: MessageDataLogic) {
    /**
     * 删除所有消息
     */
    suspend fun refresh() {
        val messageCenterTypes = listOf(
            "system",
            "questionnaire",
            "family"
        )
        // The category names themselves serve as the ids to delete.
        messageDataLogic.deleteMessagesByIds(messageCenterTypes)

        // For each category, both unread counts are zeroed and its stored data deleted before the
        // badge update.
        messageCenterTypes.forEach {
            messageDataLogic.setUnreadCount(0, it)
            messageDataLogic.setLocalUnreadCount(0, it)
            messageDataLogic.repository.deleteMessageData(it)
        }
        MessageCenterManager.updateHaveNewMessageFlow(0)
        MessageCenterManager.updateBadge(true)
    }
}
