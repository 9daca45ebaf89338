package unnamed

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity

/**
 * The station messages of HnMessageDataBase (MessageDataDao_Impl). A message is available while
 * now lies in its optional start/end window; deviceName "" selects the messages of no device.
 */
interface MessageDataDao {
    suspend fun insert(entity: MessageDataEntity)

    /** Inserts the messages not stored yet; an id already stored gives -1. */
    suspend fun insertAll(entities: List<MessageDataEntity>): List<Long>

    suspend fun deleteByIds(ids: List<String>)

    suspend fun deleteById(id: String)

    suspend fun markAvailableRead(messageType: String, deviceName: String, now: Long)

    suspend fun getPage(limit: Int, offset: Int, type: String, deviceName: String, now: Long): List<MessageDataEntity>

    suspend fun getAvailableByType(type: String): List<MessageDataEntity>

    suspend fun getById(id: String): MessageDataEntity?

    suspend fun markAsRead(id: String)

    suspend fun getUnreadByType(type: String): List<MessageDataEntity>

    suspend fun getUnreadByType(types: List<String?>): List<MessageDataEntity>

    suspend fun countAvailable(type: String, deviceName: String, now: Long): Int

    suspend fun countUnreadAvailable(type: String, deviceName: String, now: Long): Int

    suspend fun getLatestUnreadAfter(type: String, now: Long, after: Long): MessageDataEntity?

    suspend fun getLatestAvailable(type: String, deviceName: String, now: Long): MessageDataEntity?
}
