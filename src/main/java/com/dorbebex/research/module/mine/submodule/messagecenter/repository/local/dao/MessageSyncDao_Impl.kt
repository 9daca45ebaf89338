/*
 * Room DAO implementation that stores and reads MessageSyncEntity rows, which hold a message id, a
 * message type and a creation time. Writes run through CoroutinesRoom.execute inside a
 * transaction, and the actual work is delegated to small callable objects. Each callable is given
 * this DAO together with its entity list, id list or prepared query. Reads bind their arguments
 * here, then run the query off the caller's thread with a cancellation signal.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageSyncEntity
import unnamed.DeleteByIdsCallable
import unnamed.InsertAndGetIdsCallable
import unnamed.InsertEntityCallable
import unnamed.MessageSyncDao
import unnamed.MessageSyncListQuery
import unnamed.StringListQueryTask

/**
 * The suppression covers the casts of the query results on the read paths below.
 */
@Suppress("UNCHECKED_CAST")
class MessageSyncDao_Impl(
    @JvmField val __db: RoomDatabase,
) : MessageSyncDao {
    @JvmField val __insertionAdapterOfMessageSyncEntity: EntityInsertionAdapter<MessageSyncEntity>

    private val __preparedStmtOfDeleteByIds: SharedSQLiteStatement

    init {
        // INSERT OR IGNORE skips a row whose id primary key already exists, so the first stored
        // row for an id is kept and nothing is raised.
        this.__insertionAdapterOfMessageSyncEntity = object : EntityInsertionAdapter<MessageSyncEntity>(__db) {
            public override fun createQuery(): String = "INSERT OR IGNORE INTO `MessageSyncEntity` (`id`,`messageType`,`createTime`) VALUES (?,?,?)"

            public override fun bind(statement: SupportSQLiteStatement, entity: MessageSyncEntity) {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.id)
                }
                if (entity.messageType == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.messageType)
                }
                statement.bindLong(3, entity.createTime)
            }
        }
        // The statement takes one id per execution. Room's SharedSQLiteStatement reuses it across
        // calls rather than compiling it each time.
        this.__preparedStmtOfDeleteByIds = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String = "DELETE FROM MessageSyncEntity WHERE id=?"
        }
    }

    /**
     * The true flag makes Room run the callable inside a database transaction.
     */
    public override suspend fun insert(messageSync: MessageSyncEntity): Unit = CoroutinesRoom.execute(__db, true, InsertEntityCallable(this, messageSync),)

    public override suspend fun insertAll(messageSyncList: List<MessageSyncEntity>) {
        CoroutinesRoom.execute(__db, true, InsertAndGetIdsCallable(this, messageSyncList),)
    }

    /**
     * An empty list returns at once, so no transaction is opened.
     */
    public override suspend fun deleteByIdsIfNotEmpty(ids: List<String?>) {
        if (ids.isNotEmpty()) {
            deleteByIds(ids)
        }
    }

    suspend fun deleteByIds(ids: List<String?>) {
        CoroutinesRoom.execute(__db, true, DeleteByIdsCallable(this, ids),)
    }

    public override suspend fun getAll(): List<MessageSyncEntity> {
        val __sql: String = "SELECT * FROM MessageSyncEntity"
        // The second argument is the count of bind parameters, which is zero here.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(__sql, 0)
        // The signal lets a cancelled coroutine abort the running query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, MessageSyncListQuery(this, _statement),) as List<MessageSyncEntity>
    }

    public override suspend fun getIdsByMessageType(messageType: String?): List<String?> {
        val __sql: String = "SELECT id FROM MessageSyncEntity WHERE messageType=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(__sql, 1)
        var _argIndex: Int = 1
        // SQL's messageType=NULL is never true, so a null argument matches no rows.
        if (messageType == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, messageType)
        }
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, StringListQueryTask(this, _statement),) as List<String?>
    }
}
