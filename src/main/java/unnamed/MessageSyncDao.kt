package unnamed

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageSyncEntity

/** The ids of the messages synced per type, kept in HnMessageDataBase (MessageSyncDao_Impl). */
interface MessageSyncDao {
    suspend fun insert(messageSync: MessageSyncEntity)

    suspend fun insertAll(messageSyncList: List<MessageSyncEntity>)

    suspend fun deleteByIdsIfNotEmpty(ids: List<String?>)

    suspend fun getAll(): List<MessageSyncEntity>

    suspend fun getIdsByMessageType(messageType: String?): List<String?>
}
