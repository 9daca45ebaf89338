/*
 * Wraps the message database's message-data and sync DAOs in suspend functions. When the database
 * instance or a DAO is null, each function returns 0, null or nothing. Every saved message entity
 * goes through setFieldValueBeforeSave before insertion. findMessageEntity and queryMessagePage
 * call setFieldValueAfterQueryDB on the rows they read. queryMessagePage runs a page query and a
 * count query with the same type, device name and time filters, then builds a paged response from
 * them.
 */
package unnamed

import com.dorbebex.health.library.network.CommonPageResponse
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.HnMessageDataBase
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageSyncEntity
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataQueryBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageItemBean
import kotlin.math.ceil

class MessageRepository {
    suspend fun saveMessageData(messageData:MessageDataEntity):Long{
        messageData.setFieldValueBeforeSave()
        // The result is the row id that insertAll returns for the single entity, or 0 if the
        // database, the DAO or the returned list is missing.
        return HnMessageDataBase.getInstance()?.getMessageDataDao()?.insertAll(listOf(messageData))?.firstOrNull() ?:0
    }

    suspend fun saveMessageList(messageList:List<MessageDataEntity>): List<Long>?{
        messageList.forEach {
            it.setFieldValueBeforeSave()
        }
        // Returns null, not an empty list, when the database or DAO is unavailable.
        return HnMessageDataBase.getInstance()?.getMessageDataDao()?.insertAll(messageList)
    }

    suspend fun saveSyncEntity(syncBack: MessageSyncEntity) {
        HnMessageDataBase.getInstance()?.getMessageSyncDao()?.insert(syncBack)
    }

    suspend fun saveSyncList(syncBack: List<MessageSyncEntity>) {
        HnMessageDataBase.getInstance()?.getMessageSyncDao()?.insertAll(syncBack)
    }

    suspend fun deleteMessageData(messageId: String) {
        HnMessageDataBase.getInstance()?.getMessageDataDao()?.
        deleteById(messageId)
    }

    suspend fun countUnreadMessages(messageType: String?,deviceId: String?): Int {
        // Null type or device id is turned into an empty string before the query. The current time
        // is passed so the DAO can filter by it.
        return HnMessageDataBase.getInstance()?.getMessageDataDao()?.
        countUnreadAvailable(messageType.orEmpty(),deviceId.orEmpty(),System.currentTimeMillis())?:0
    }

    suspend fun countMessageSync(messageType: String?): Int {
        // Counts by loading the matching ids and taking the list size. A null messageType is
        // passed to the DAO unchanged.
        return HnMessageDataBase.getInstance()?.getMessageSyncDao()?.
        getIdsByMessageType(messageType)?.size?:0
    }

    suspend fun queryMessageById(messageId: String): MessageDataEntity? {
        return HnMessageDataBase.getInstance()?.getMessageDataDao()?.
        getById(messageId)
    }

    suspend fun findMessageEntity(messageId: String?): MessageDataEntity? {
        return  HnMessageDataBase.getInstance()?.getMessageDataDao()?.
        getById(messageId ?: return null)?.also {
            it.setFieldValueAfterQueryDB()
        }
    }

    suspend fun findMessageItem(messageId: String?,deviceId: String?): MessageItemBean? {
        return  HnMessageDataBase.getInstance()?.getMessageDataDao()?.
                    getById(messageId ?: return null)?.let {
                        MessageItemBean(
                            it.id, it.messageType, it.messageSubType, it.isRead, it.link,
                            it.linkType, it.content, it.title, it.createTime, it.extras
                        )
                    }
    }

    suspend fun queryMessagePage(queryInfo: MessageDataQueryBean): CommonPageResponse<MessageItemBean>{
        val messageList = HnMessageDataBase.getInstance()?.getMessageDataDao()?.
                        getPage(
                            limit = queryInfo.pageSize,
                            offset = (queryInfo.pageNum - 1) * queryInfo.pageSize,
                            type = queryInfo.messageType.orEmpty(),
                            deviceName = queryInfo.deviceName,
                            now = System.currentTimeMillis()
                        )
        val totalCount = HnMessageDataBase.getInstance()?.getMessageDataDao()?.
                        countAvailable(
                            type = queryInfo.messageType.orEmpty(),
                            deviceName = queryInfo.deviceName,
                            now = System.currentTimeMillis()
                        )?:0
        val list = mutableListOf<MessageItemBean>()
        // A null messageList leaves the content empty, while the total still comes from the count
        // query.
        messageList?.forEach {
            it.setFieldValueAfterQueryDB()
            list.add(
                MessageItemBean(
                    it.id, it.messageType, it.messageSubType, it.isRead, it.link,
                    it.linkType, it.content, it.title, it.createTime, it.extras
                )
            )
        }
        return CommonPageResponse(
            totalElements = totalCount.toLong(),
            totalPages = ceil(totalCount.toDouble() / queryInfo.pageSize).toInt(),
            content = list,
            number = queryInfo.pageNum,
            size = queryInfo.pageSize
        )
    }
}
