/*
 * Implements MessageDataDao with Room for the MessageDataEntity table. One insertion adapter and
 * several shared prepared statements are built once in init, and each suspend method then runs its
 * SQL through CoroutinesRoom.execute. Writes pass true, so they run on the transaction executor
 * and wrap their statement in beginTransaction, setTransactionSuccessful and endTransaction. Reads
 * pass false with a cancellation signal and map each cursor row to a MessageDataEntity by column
 * name. Several reads and one update share a visibility rule: the type must match, the row's
 * device name must be null, empty or equal to the one given, and now must fall within the row's
 * optional start and end times.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity

import java.util.concurrent.Callable

import unnamed.MessageDataDao

/**
 * Every adapter and statement below is created against the database passed in here, so one DAO
 * instance serves only that database.
 */
class MessageDataDao_Impl(
    __db: RoomDatabase,
) : MessageDataDao {
  /**
   * All methods run their work on this database and open their transactions on it. JvmField
   * exposes it as a plain field.
   */
  @JvmField val __db: RoomDatabase

  /**
   * Writes whole entities with INSERT OR IGNORE; insert and insertAll both go through it.
   */
  private val __insertionAdapterOfMessageDataEntity: EntityInsertionAdapter<MessageDataEntity>

  /**
   * Compiled delete-by-id statement reused across calls of deleteById. Every acquire must be
   * paired with a release, or the next caller has to compile a fresh statement.
   */
  @JvmField val __preparedStmtOfDeleteById: SharedSQLiteStatement

  /**
   * Statement that sets isRead to 1 for one id, used only by markAsRead and released after each
   * use.
   */
  private val __preparedStmtOfMarkAsRead: SharedSQLiteStatement

  /**
   * Statement behind markAvailableRead. It applies the same visibility filter as getPage and
   * countAvailable but has no paging, so it touches every matching row at once.
   */
  @JvmField val __preparedStmtOfMarkAvailableAsRead: SharedSQLiteStatement

  /**
   * A SharedSQLiteStatement compiles its SQL on first acquire and hands the same compiled
   * statement back while no other caller holds it. That is why these are created once per DAO and
   * not per call.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfMessageDataEntity = object :
        EntityInsertionAdapter<MessageDataEntity>(__db) {
      // OR IGNORE skips a row that breaks a UNIQUE, PRIMARY KEY or NOT NULL constraint without
      // raising an error. The stored row, including its isRead value, stays as it was.
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `MessageDataEntity` (`id`,`messageType`,`messageSubType`,`isRead`,`link`,`linkType`,`content`,`title`,`deviceName`,`createTime`,`availableStartTime`,`availableEndTime`,`extras`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the 13 values in the order of the column list in the INSERT. Each nullable field
      // binds SQL NULL when empty; the other fields are always bound.
      public override fun bind(statement: SupportSQLiteStatement, entity: MessageDataEntity) {
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpMessageType: String? = entity.messageType
        if (_tmpMessageType == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpMessageType)
        }
        val _tmpMessageSubType: String? = entity.messageSubType
        if (_tmpMessageSubType == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMessageSubType)
        }
        // isRead is bound as a number; the reads below filter on isRead=0 and the updates set it
        // to 1.
        statement.bindLong(4, entity.isRead.toLong())
        val _tmpLink: String? = entity.link
        if (_tmpLink == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpLink)
        }
        val _tmpLinkType: String? = entity.linkType
        if (_tmpLinkType == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpLinkType)
        }
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpContent)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpTitle)
        }
        val _tmpDeviceName: String? = entity.deviceName
        if (_tmpDeviceName == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpDeviceName)
        }
        // createTime has no null branch and is always bound as a number. The paged and latest
        // queries order by it, and getLatestUnreadAfter compares against it.
        statement.bindLong(10, entity.createTime)
        val _tmpAvailableStartTime: Long? = entity.availableStartTime
        if (_tmpAvailableStartTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpAvailableStartTime)
        }
        val _tmpAvailableEndTime: Long? = entity.availableEndTime
        if (_tmpAvailableEndTime == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpAvailableEndTime)
        }
        val _tmpExtras: String? = entity.extras
        if (_tmpExtras == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpExtras)
        }
      }
    }
    object : EntityDeletionOrUpdateAdapter<MessageDataEntity>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `MessageDataEntity` SET `id` = ?,`messageType` = ?,`messageSubType` = ?,`isRead` = ?,`link` = ?,`linkType` = ?,`content` = ?,`title` = ?,`deviceName` = ?,`createTime` = ?,`availableStartTime` = ?,`availableEndTime` = ?,`extras` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: MessageDataEntity) {
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpMessageType: String? = entity.messageType
        if (_tmpMessageType == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpMessageType)
        }
        val _tmpMessageSubType: String? = entity.messageSubType
        if (_tmpMessageSubType == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMessageSubType)
        }
        statement.bindLong(4, entity.isRead.toLong())
        val _tmpLink: String? = entity.link
        if (_tmpLink == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpLink)
        }
        val _tmpLinkType: String? = entity.linkType
        if (_tmpLinkType == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpLinkType)
        }
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpContent)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpTitle)
        }
        val _tmpDeviceName: String? = entity.deviceName
        if (_tmpDeviceName == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpDeviceName)
        }
        statement.bindLong(10, entity.createTime)
        val _tmpAvailableStartTime: Long? = entity.availableStartTime
        if (_tmpAvailableStartTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpAvailableStartTime)
        }
        val _tmpAvailableEndTime: Long? = entity.availableEndTime
        if (_tmpAvailableEndTime == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpAvailableEndTime)
        }
        val _tmpExtras: String? = entity.extras
        if (_tmpExtras == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpExtras)
        }
        val _tmpId_1: String? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpId_1)
        }
      }
    }
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      // Bound with one id by deleteById; an id that matches no row deletes nothing and raises no
      // error.
      public override fun createQuery(): String = "DELETE FROM MessageDataEntity WHERE id=?"
    }
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM MessageDataEntity"
    }
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM MessageDataEntity WHERE messageType=?"
    }
    this.__preparedStmtOfMarkAsRead = object : SharedSQLiteStatement(__db) {
      // Sets only isRead. Every other column of the row, including its time window, is left
      // unchanged.
      public override fun createQuery(): String = "UPDATE MessageDataEntity SET isRead=1 WHERE id=?"
    }
    this.__preparedStmtOfMarkAvailableAsRead = object : SharedSQLiteStatement(__db) {
      // The four placeholders are messageType, deviceName, then now twice. A null start or end
      // time leaves that side open. Example with now = 1000: a row with start 500 and end 2000 is
      // marked; a row with start 1500 is not; a row with both times null is marked.
      public override fun createQuery(): String =
          "UPDATE MessageDataEntity SET isRead=1 WHERE messageType=? AND (deviceName IS NULL OR deviceName='' OR deviceName=?) AND (availableStartTime is NULL OR availableStartTime = '' OR availableStartTime <= ?) AND (availableEndTime is NULL OR availableEndTime = '' OR availableEndTime >= ?) "
    }
  }

  /**
   * Runs the single insert in a transaction on the transaction executor. A row skipped by OR
   * IGNORE is not reported to the caller.
   */
  public override suspend fun insert(entity: MessageDataEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      // setTransactionSuccessful is reached only when the insert returns, so a thrown error ends
      // the transaction unmarked and rolls it back.
      __db.beginTransaction()
      try {
        __insertionAdapterOfMessageDataEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /** Like insert, for a list in one transaction; a skipped row gives -1. */
  public override suspend fun insertAll(entities: List<MessageDataEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        // Returns one row id per entity in list order, so result[i] belongs to entities[i]. Either
        // the whole list is committed or, on an error, none of it is.
        val _result: List<Long> = __insertionAdapterOfMessageDataEntity.insertAndReturnIdsList(entities)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Builds one IN list with a placeholder per id. Example: ids ["a","b","c"] give "DELETE FROM
   * MessageDataEntity WHERE id IN (?,?,?)", with ids bound to 1, 2 and 3 in list order.
   */
  public override suspend fun deleteByIds(ids: List<String>) {
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
          override fun call() {
              // The SQL is built on every call because the number of placeholders depends on
              // ids.size, so no shared statement can be reused here.
              val sql = "DELETE FROM MessageDataEntity WHERE id IN (" + ids.joinToString(",") { "?" } + ")"
              val statement = __db.compileStatement(sql)
              var index = 1
              for (id in ids) {
                  if (id == null) {
                      statement.bindNull(index)
                  } else {
                      statement.bindString(index, id)
                  }
                  index++
              }
              // The statement is compiled and bound before the transaction begins and is only
              // executed inside it, so the delete is committed as one unit.
              __db.beginTransaction()
              try {
                  statement.executeUpdateDelete()
                  __db.setTransactionSuccessful()
              } finally {
                  __db.endTransaction()
              }
          }
      })
  }

  public override suspend fun deleteById(id: String): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // acquire hands back the shared compiled statement. The outer finally releases it even when
      // the delete throws, so the next caller can reuse it.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
      var _argIndex: Int = 1
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, id)
      }
      try {
        // The transaction sits inside the try that releases the statement, so release happens
        // after the transaction has ended on every path.
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteById.release(_stmt)
      }
    }
  })

  /**
   * Marks as read every message of messageType that is visible on deviceName at time now. Rows
   * outside their time window, or tied to a different non-empty device, keep their read state.
   */
  public override suspend fun markAvailableRead(
    messageType: String,
    deviceName: String,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkAvailableAsRead.acquire()
      var _argIndex: Int = 1
      if (messageType == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, messageType)
      }
      // Placeholder order follows the SQL: 2 is the device name, and 3 and 4 both take now, as the
      // upper bound for the start time and the lower bound for the end time.
      _argIndex = 2
      if (deviceName == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, deviceName)
      }
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
      _stmt.bindLong(_argIndex, now)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Released in the outer finally, after endTransaction, so a failed update still returns
        // the statement for reuse.
        __preparedStmtOfMarkAvailableAsRead.release(_stmt)
      }
    }
  })

  /**
   * Returns one page of visible messages, newest first by createTime. Example: limit 20 and offset
   * 40 skip the 40 newest matching rows and return up to the next 20, and an offset past the end
   * gives an empty list.
   */
  public override suspend fun getPage(
    limit: Int,
    offset: Int,
    type: String,
    deviceName: String,
    now: Long,
  ): List<MessageDataEntity> {
    val _sql: String =
        "SELECT * FROM MessageDataEntity WHERE messageType=? AND (deviceName IS NULL OR deviceName='' OR deviceName=?) AND (availableStartTime is NULL OR availableStartTime = '' OR availableStartTime <= ?) AND (availableEndTime is NULL OR availableEndTime = '' OR availableEndTime >= ?) ORDER BY createTime DESC LIMIT ? OFFSET ?"
    // Takes a query object from Room's pool sized for 6 arguments. The callable's finalize puts it
    // back.
    val _statement: RoomSQLiteQuery = acquire(_sql, 6)
    var _argIndex: Int = 1
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 2
    if (deviceName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, deviceName)
    }
    _argIndex = 3
    _statement.bindLong(_argIndex, now)
    _argIndex = 4
    _statement.bindLong(_argIndex, now)
    // LIMIT and OFFSET are bound last, as numbers, after the four filter values, matching their
    // positions at the end of the SQL.
    _argIndex = 5
    _statement.bindLong(_argIndex, limit.toLong())
    _argIndex = 6
    _statement.bindLong(_argIndex, offset.toLong())
    // The signal lets cancellation of the calling coroutine reach the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // false means no transaction is opened, and the read runs on the query executor set on the
    // database builder.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageDataEntity>> {
      public override fun call(): List<MessageDataEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name once per query, so mapping does not depend on the
          // column order of SELECT *, and a missing column throws before any row is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(_cursor, "messageType")
          val _cursorIndexOfMessageSubType: Int = getColumnIndexOrThrow(_cursor, "messageSubType")
          val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfLinkType: Int = getColumnIndexOrThrow(_cursor, "linkType")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDeviceName: Int = getColumnIndexOrThrow(_cursor, "deviceName")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfAvailableStartTime: Int = getColumnIndexOrThrow(_cursor,
              "availableStartTime")
          val _cursorIndexOfAvailableEndTime: Int = getColumnIndexOrThrow(_cursor, "availableEndTime")
          val _cursorIndexOfExtras: Int = getColumnIndexOrThrow(_cursor, "extras")
          // Sized to the cursor's row count up front, which is at most limit here.
          val _result: MutableList<MessageDataEntity> = ArrayList<MessageDataEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageDataEntity
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpMessageType: String?
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType)
            }
            val _tmpMessageSubType: String?
            if (_cursor.isNull(_cursorIndexOfMessageSubType)) {
              _tmpMessageSubType = null
            } else {
              _tmpMessageSubType = _cursor.getString(_cursorIndexOfMessageSubType)
            }
            // isRead is read with getInt and no null check; it is passed to the entity as a plain
            // Int.
            val _tmpIsRead: Int
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead)
            val _tmpLink: String?
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink)
            }
            val _tmpLinkType: String?
            if (_cursor.isNull(_cursorIndexOfLinkType)) {
              _tmpLinkType = null
            } else {
              _tmpLinkType = _cursor.getString(_cursorIndexOfLinkType)
            }
            val _tmpContent: String?
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDeviceName: String?
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName)
            }
            val _tmpCreateTime: Long
            // createTime is likewise read with no null check and passed as a plain Long, matching
            // how it is always bound on insert.
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpAvailableStartTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableStartTime)) {
              _tmpAvailableStartTime = null
            } else {
              _tmpAvailableStartTime = _cursor.getLong(_cursorIndexOfAvailableStartTime)
            }
            val _tmpAvailableEndTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableEndTime)) {
              _tmpAvailableEndTime = null
            } else {
              _tmpAvailableEndTime = _cursor.getLong(_cursorIndexOfAvailableEndTime)
            }
            val _tmpExtras: String?
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras)
            }
            // id, messageType and messageSubType are forced non-null here. A row with NULL in any
            // of them makes the whole call throw instead of skipping that row.
            _item =
                MessageDataEntity(_tmpId!!,_tmpMessageType!!,_tmpMessageSubType!!,_tmpIsRead,_tmpLink,_tmpLinkType,_tmpContent,_tmpTitle,_tmpDeviceName,_tmpCreateTime,_tmpAvailableStartTime,_tmpAvailableEndTime,_tmpExtras)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed on every path, including a throw while mapping a row.
          _cursor.close()
        }
      }

      // Puts the pooled query back in Room's pool when the callable is collected, not when call
      // returns.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Filters by type and device only, with no time window. Messages outside their start and end
   * times are included, and no ORDER BY is given, so the row order is whatever SQLite returns.
   */
  public override suspend fun getAvailableByType(
    type: String,
  ): List<MessageDataEntity> {
    val _sql: String =
        "SELECT * FROM MessageDataEntity WHERE messageType=? AND (deviceName IS NULL OR deviceName='' OR deviceName=?) "
    // Two placeholders: the type, and the device value bound below.
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 2
    // Only messages not bound to a particular device
    _statement.bindString(_argIndex, "")
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Runs outside a transaction on the query executor, with the same cancellation as getPage.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageDataEntity>> {
      public override fun call(): List<MessageDataEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(_cursor, "messageType")
          val _cursorIndexOfMessageSubType: Int = getColumnIndexOrThrow(_cursor, "messageSubType")
          val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfLinkType: Int = getColumnIndexOrThrow(_cursor, "linkType")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDeviceName: Int = getColumnIndexOrThrow(_cursor, "deviceName")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfAvailableStartTime: Int = getColumnIndexOrThrow(_cursor,
              "availableStartTime")
          val _cursorIndexOfAvailableEndTime: Int = getColumnIndexOrThrow(_cursor, "availableEndTime")
          val _cursorIndexOfExtras: Int = getColumnIndexOrThrow(_cursor, "extras")
          // Rows are mapped exactly as in getPage, with the same column lookup and the same null
          // handling.
          val _result: MutableList<MessageDataEntity> = ArrayList<MessageDataEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageDataEntity
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpMessageType: String?
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType)
            }
            val _tmpMessageSubType: String?
            if (_cursor.isNull(_cursorIndexOfMessageSubType)) {
              _tmpMessageSubType = null
            } else {
              _tmpMessageSubType = _cursor.getString(_cursorIndexOfMessageSubType)
            }
            val _tmpIsRead: Int
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead)
            val _tmpLink: String?
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink)
            }
            val _tmpLinkType: String?
            if (_cursor.isNull(_cursorIndexOfLinkType)) {
              _tmpLinkType = null
            } else {
              _tmpLinkType = _cursor.getString(_cursorIndexOfLinkType)
            }
            val _tmpContent: String?
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDeviceName: String?
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName)
            }
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpAvailableStartTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableStartTime)) {
              _tmpAvailableStartTime = null
            } else {
              _tmpAvailableStartTime = _cursor.getLong(_cursorIndexOfAvailableStartTime)
            }
            val _tmpAvailableEndTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableEndTime)) {
              _tmpAvailableEndTime = null
            } else {
              _tmpAvailableEndTime = _cursor.getLong(_cursorIndexOfAvailableEndTime)
            }
            val _tmpExtras: String?
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras)
            }
            // As in getPage, NULL in id, messageType or messageSubType throws here and fails the
            // whole list.
            _item =
                MessageDataEntity(_tmpId!!,_tmpMessageType!!,_tmpMessageSubType!!,_tmpIsRead,_tmpLink,_tmpLinkType,_tmpContent,_tmpTitle,_tmpDeviceName,_tmpCreateTime,_tmpAvailableStartTime,_tmpAvailableEndTime,_tmpExtras)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled two-argument query to Room's pool once the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Looks up one message by id and returns null when no row has it.
   */
  public override suspend fun getById(id: String): MessageDataEntity? {
    val _sql: String = "SELECT * FROM MessageDataEntity WHERE id=?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (id == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, id)
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MessageDataEntity?> {
      public override fun call(): MessageDataEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(_cursor, "messageType")
          val _cursorIndexOfMessageSubType: Int = getColumnIndexOrThrow(_cursor, "messageSubType")
          val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfLinkType: Int = getColumnIndexOrThrow(_cursor, "linkType")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDeviceName: Int = getColumnIndexOrThrow(_cursor, "deviceName")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfAvailableStartTime: Int = getColumnIndexOrThrow(_cursor,
              "availableStartTime")
          val _cursorIndexOfAvailableEndTime: Int = getColumnIndexOrThrow(_cursor, "availableEndTime")
          val _cursorIndexOfExtras: Int = getColumnIndexOrThrow(_cursor, "extras")
          val _result: MessageDataEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpMessageType: String?
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType)
            }
            val _tmpMessageSubType: String?
            if (_cursor.isNull(_cursorIndexOfMessageSubType)) {
              _tmpMessageSubType = null
            } else {
              _tmpMessageSubType = _cursor.getString(_cursorIndexOfMessageSubType)
            }
            val _tmpIsRead: Int
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead)
            val _tmpLink: String?
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink)
            }
            val _tmpLinkType: String?
            if (_cursor.isNull(_cursorIndexOfLinkType)) {
              _tmpLinkType = null
            } else {
              _tmpLinkType = _cursor.getString(_cursorIndexOfLinkType)
            }
            val _tmpContent: String?
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDeviceName: String?
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName)
            }
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpAvailableStartTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableStartTime)) {
              _tmpAvailableStartTime = null
            } else {
              _tmpAvailableStartTime = _cursor.getLong(_cursorIndexOfAvailableStartTime)
            }
            val _tmpAvailableEndTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableEndTime)) {
              _tmpAvailableEndTime = null
            } else {
              _tmpAvailableEndTime = _cursor.getLong(_cursorIndexOfAvailableEndTime)
            }
            val _tmpExtras: String?
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras)
            }
            // The same forced non-null fields apply, so a stored row with a NULL type or subtype
            // throws instead of returning null.
            _result =
                MessageDataEntity(_tmpId!!,_tmpMessageType!!,_tmpMessageSubType!!,_tmpIsRead,_tmpLink,_tmpLinkType,_tmpContent,_tmpTitle,_tmpDeviceName,_tmpCreateTime,_tmpAvailableStartTime,_tmpAvailableEndTime,_tmpExtras)
          } else {
            // Returning null for no match lets callers tell a missing message apart from an error.
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Puts the one-argument query back in the pool when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Sets isRead to 1 for the row with this id in a transaction. An unknown id changes nothing and
   * raises no error, and calling it again on a read row is harmless.
   */
  public override suspend fun markAsRead(id: String): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The shared statement is acquired per call and bound afresh, so a previous caller's id does
      // not carry over.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkAsRead.acquire()
      var _argIndex: Int = 1
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, id)
      }
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Released after endTransaction, so the statement is free again even when the update
        // throws.
        __preparedStmtOfMarkAsRead.release(_stmt)
      }
    }
  })

  /**
   * Returns all unread messages of one type with no device filter, no time window and no order.
   * Rows that getPage would hide are included.
   */
  public override suspend fun getUnreadByType(type: String): List<MessageDataEntity> {
    val _sql: String = "SELECT * FROM MessageDataEntity WHERE messageType=? AND isRead=0 "
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageDataEntity>> {
      public override fun call(): List<MessageDataEntity> {
        // Runs the read outside a transaction and maps rows as getPage does.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(_cursor, "messageType")
          val _cursorIndexOfMessageSubType: Int = getColumnIndexOrThrow(_cursor, "messageSubType")
          val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfLinkType: Int = getColumnIndexOrThrow(_cursor, "linkType")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDeviceName: Int = getColumnIndexOrThrow(_cursor, "deviceName")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfAvailableStartTime: Int = getColumnIndexOrThrow(_cursor,
              "availableStartTime")
          val _cursorIndexOfAvailableEndTime: Int = getColumnIndexOrThrow(_cursor, "availableEndTime")
          val _cursorIndexOfExtras: Int = getColumnIndexOrThrow(_cursor, "extras")
          val _result: MutableList<MessageDataEntity> = ArrayList<MessageDataEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageDataEntity
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpMessageType: String?
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType)
            }
            val _tmpMessageSubType: String?
            if (_cursor.isNull(_cursorIndexOfMessageSubType)) {
              _tmpMessageSubType = null
            } else {
              _tmpMessageSubType = _cursor.getString(_cursorIndexOfMessageSubType)
            }
            val _tmpIsRead: Int
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead)
            val _tmpLink: String?
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink)
            }
            val _tmpLinkType: String?
            if (_cursor.isNull(_cursorIndexOfLinkType)) {
              _tmpLinkType = null
            } else {
              _tmpLinkType = _cursor.getString(_cursorIndexOfLinkType)
            }
            val _tmpContent: String?
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDeviceName: String?
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName)
            }
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpAvailableStartTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableStartTime)) {
              _tmpAvailableStartTime = null
            } else {
              _tmpAvailableStartTime = _cursor.getLong(_cursorIndexOfAvailableStartTime)
            }
            val _tmpAvailableEndTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableEndTime)) {
              _tmpAvailableEndTime = null
            } else {
              _tmpAvailableEndTime = _cursor.getLong(_cursorIndexOfAvailableEndTime)
            }
            val _tmpExtras: String?
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras)
            }
            // A row with NULL in id, messageType or messageSubType throws here as well.
            _item =
                MessageDataEntity(_tmpId!!,_tmpMessageType!!,_tmpMessageSubType!!,_tmpIsRead,_tmpLink,_tmpLinkType,_tmpContent,_tmpTitle,_tmpDeviceName,_tmpCreateTime,_tmpAvailableStartTime,_tmpAvailableEndTime,_tmpExtras)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Puts the pooled query back in the pool when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Builds the IN list at call time. Example: types ["a", "b"] give "SELECT * FROM
   * MessageDataEntity WHERE messageType in (?,?) AND isRead=0 " with 2 arguments. A null entry is
   * bound as NULL and matches no row, so ["a", null] returns only the unread "a" rows.
   */
  public override suspend fun getUnreadByType(types: List<String?>): List<MessageDataEntity> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM MessageDataEntity WHERE messageType in (")
    val _inputSize: Int = types.size
    // appendPlaceholders writes one ? per element, separated by commas, so the argument count
    // below equals types.size.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND isRead=0")
    _stringBuilder.append(" ")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    // Each call gets a pooled query sized to the list, so lists of different lengths each get a
    // statement with the right argument count.
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Arguments are bound from 1 in list order, matching the placeholders just written.
    for (_item: String? in types) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageDataEntity>> {
      public override fun call(): List<MessageDataEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(_cursor, "messageType")
          val _cursorIndexOfMessageSubType: Int = getColumnIndexOrThrow(_cursor, "messageSubType")
          val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfLinkType: Int = getColumnIndexOrThrow(_cursor, "linkType")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDeviceName: Int = getColumnIndexOrThrow(_cursor, "deviceName")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfAvailableStartTime: Int = getColumnIndexOrThrow(_cursor,
              "availableStartTime")
          val _cursorIndexOfAvailableEndTime: Int = getColumnIndexOrThrow(_cursor, "availableEndTime")
          val _cursorIndexOfExtras: Int = getColumnIndexOrThrow(_cursor, "extras")
          // Rows are mapped as in the single-type overload, with no order given.
          val _result: MutableList<MessageDataEntity> = ArrayList<MessageDataEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: MessageDataEntity
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpMessageType: String?
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType)
            }
            val _tmpMessageSubType: String?
            if (_cursor.isNull(_cursorIndexOfMessageSubType)) {
              _tmpMessageSubType = null
            } else {
              _tmpMessageSubType = _cursor.getString(_cursorIndexOfMessageSubType)
            }
            val _tmpIsRead: Int
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead)
            val _tmpLink: String?
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink)
            }
            val _tmpLinkType: String?
            if (_cursor.isNull(_cursorIndexOfLinkType)) {
              _tmpLinkType = null
            } else {
              _tmpLinkType = _cursor.getString(_cursorIndexOfLinkType)
            }
            val _tmpContent: String?
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDeviceName: String?
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName)
            }
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpAvailableStartTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableStartTime)) {
              _tmpAvailableStartTime = null
            } else {
              _tmpAvailableStartTime = _cursor.getLong(_cursorIndexOfAvailableStartTime)
            }
            val _tmpAvailableEndTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableEndTime)) {
              _tmpAvailableEndTime = null
            } else {
              _tmpAvailableEndTime = _cursor.getLong(_cursorIndexOfAvailableEndTime)
            }
            val _tmpExtras: String?
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras)
            }
            // A row with NULL in id, messageType or messageSubType throws here and fails the whole
            // result.
            _item_1 =
                MessageDataEntity(_tmpId!!,_tmpMessageType!!,_tmpMessageSubType!!,_tmpIsRead,_tmpLink,_tmpLinkType,_tmpContent,_tmpTitle,_tmpDeviceName,_tmpCreateTime,_tmpAvailableStartTime,_tmpAvailableEndTime,_tmpExtras)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Puts the pooled query back in the pool when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Counts rows with exactly getPage's filter, ignoring limit and offset, so the result equals the
   * total number of rows across all of getPage's pages for the same type, device and now.
   */
  public override suspend fun countAvailable(
    type: String,
    deviceName: String,
    now: Long,
  ): Int {
    val _sql: String =
        "SELECT COUNT(*) FROM MessageDataEntity WHERE messageType=? AND (deviceName IS NULL OR deviceName='' OR deviceName=?) AND (availableStartTime is NULL OR availableStartTime = '' OR availableStartTime <= ?) AND (availableEndTime is NULL OR availableEndTime = '' OR availableEndTime >= ?) "
    // Four placeholders: type, device, then now for the start bound and for the end bound.
    val _statement: RoomSQLiteQuery = acquire(_sql, 4)
    var _argIndex: Int = 1
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 2
    if (deviceName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, deviceName)
    }
    _argIndex = 3
    _statement.bindLong(_argIndex, now)
    _argIndex = 4
    _statement.bindLong(_argIndex, now)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // A read outside a transaction that returns one number, so no row mapping is needed.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // COUNT(*) yields exactly one row even when nothing matches, giving 0 in that column;
          // the fallback covers only a cursor with no rows.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0)
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Puts the pooled query back in the pool when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Same filter as countAvailable plus isRead=0. Example: 5 visible messages of which 2 are read
   * give 3, and the result never exceeds countAvailable for the same arguments.
   */
  public override suspend fun countUnreadAvailable(
    type: String,
    deviceName: String,
    now: Long,
  ): Int {
    val _sql: String =
        "SELECT COUNT(*) FROM MessageDataEntity WHERE messageType=? AND (deviceName IS NULL OR deviceName='' OR deviceName=?) AND (availableStartTime is NULL OR availableStartTime = '' OR availableStartTime <= ?) AND (availableEndTime is NULL OR availableEndTime = '' OR availableEndTime >= ?) AND isRead=0 "
    // Four placeholders, bound in the same order as countAvailable.
    val _statement: RoomSQLiteQuery = acquire(_sql, 4)
    var _argIndex: Int = 1
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 2
    if (deviceName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, deviceName)
    }
    _argIndex = 3
    _statement.bindLong(_argIndex, now)
    _argIndex = 4
    _statement.bindLong(_argIndex, now)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // As in countAvailable, the single COUNT row holds the answer, and 0 covers an empty
          // cursor.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0)
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Puts the pooled query back in the pool when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the newest unread, currently visible message of a type created strictly after after,
   * or null. There is no device parameter: the device placeholder is fixed below. Example: after =
   * 100 excludes a message with createTime 100 and can return one with 101.
   */
  public override suspend fun getLatestUnreadAfter(
    type: String,
    now: Long,
    after: Long,
  ): MessageDataEntity? {
    // Five placeholders in order: type, device, the createTime lower bound, then now for the start
    // bound and for the end bound.
    val _sql: String =
        "SELECT * FROM MessageDataEntity WHERE messageType=? AND (deviceName IS NULL OR deviceName='' OR deviceName=?) AND createTime > ? AND (availableStartTime is NULL OR availableStartTime = '' OR availableStartTime <= ?) AND (availableEndTime is NULL OR availableEndTime = '' OR availableEndTime >= ?) AND isRead=0 ORDER BY createTime DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 5)
    var _argIndex: Int = 1
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 2
    // Only messages not bound to a particular device
    _statement.bindString(_argIndex, "")
    _argIndex = 3
    // createTime > ? is strict, so passing the createTime of the last seen message does not return
    // that same message again.
    _statement.bindLong(_argIndex, after)
    _argIndex = 4
    // now is bound twice, as in the other visibility queries, once for the start time and once for
    // the end time.
    _statement.bindLong(_argIndex, now)
    _argIndex = 5
    _statement.bindLong(_argIndex, now)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MessageDataEntity?> {
      public override fun call(): MessageDataEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(_cursor, "messageType")
          val _cursorIndexOfMessageSubType: Int = getColumnIndexOrThrow(_cursor, "messageSubType")
          val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfLinkType: Int = getColumnIndexOrThrow(_cursor, "linkType")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDeviceName: Int = getColumnIndexOrThrow(_cursor, "deviceName")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfAvailableStartTime: Int = getColumnIndexOrThrow(_cursor,
              "availableStartTime")
          val _cursorIndexOfAvailableEndTime: Int = getColumnIndexOrThrow(_cursor, "availableEndTime")
          val _cursorIndexOfExtras: Int = getColumnIndexOrThrow(_cursor, "extras")
          // LIMIT 1 with ORDER BY createTime DESC leaves at most one row, which is the newest
          // match.
          val _result: MessageDataEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpMessageType: String?
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType)
            }
            val _tmpMessageSubType: String?
            if (_cursor.isNull(_cursorIndexOfMessageSubType)) {
              _tmpMessageSubType = null
            } else {
              _tmpMessageSubType = _cursor.getString(_cursorIndexOfMessageSubType)
            }
            val _tmpIsRead: Int
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead)
            val _tmpLink: String?
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink)
            }
            val _tmpLinkType: String?
            if (_cursor.isNull(_cursorIndexOfLinkType)) {
              _tmpLinkType = null
            } else {
              _tmpLinkType = _cursor.getString(_cursorIndexOfLinkType)
            }
            val _tmpContent: String?
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDeviceName: String?
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName)
            }
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpAvailableStartTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableStartTime)) {
              _tmpAvailableStartTime = null
            } else {
              _tmpAvailableStartTime = _cursor.getLong(_cursorIndexOfAvailableStartTime)
            }
            val _tmpAvailableEndTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableEndTime)) {
              _tmpAvailableEndTime = null
            } else {
              _tmpAvailableEndTime = _cursor.getLong(_cursorIndexOfAvailableEndTime)
            }
            val _tmpExtras: String?
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras)
            }
            // A row with NULL in id, messageType or messageSubType throws here instead of yielding
            // null.
            _result =
                MessageDataEntity(_tmpId!!,_tmpMessageType!!,_tmpMessageSubType!!,_tmpIsRead,_tmpLink,_tmpLinkType,_tmpContent,_tmpTitle,_tmpDeviceName,_tmpCreateTime,_tmpAvailableStartTime,_tmpAvailableEndTime,_tmpExtras)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Puts the pooled query back in the pool when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Applies getPage's filter and order but keeps only the first row, including read messages.
   * Returns null when nothing of the type is visible on this device at now.
   */
  public override suspend fun getLatestAvailable(
    type: String,
    deviceName: String,
    now: Long,
  ): MessageDataEntity? {
    val _sql: String =
        "SELECT * FROM MessageDataEntity WHERE messageType=? AND (deviceName IS NULL OR deviceName='' OR deviceName=?) AND (availableStartTime is NULL OR availableStartTime = '' OR availableStartTime <= ?) AND (availableEndTime is NULL OR availableEndTime = '' OR availableEndTime >= ?) ORDER BY createTime DESC LIMIT 1"
    // Four placeholders: type, device, then now for the start bound and for the end bound.
    val _statement: RoomSQLiteQuery = acquire(_sql, 4)
    var _argIndex: Int = 1
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 2
    if (deviceName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, deviceName)
    }
    // Both time bounds take the same now, so a row whose window ends exactly at now still counts
    // as visible.
    _argIndex = 3
    _statement.bindLong(_argIndex, now)
    _argIndex = 4
    _statement.bindLong(_argIndex, now)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MessageDataEntity?> {
      public override fun call(): MessageDataEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(_cursor, "messageType")
          val _cursorIndexOfMessageSubType: Int = getColumnIndexOrThrow(_cursor, "messageSubType")
          val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfLinkType: Int = getColumnIndexOrThrow(_cursor, "linkType")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDeviceName: Int = getColumnIndexOrThrow(_cursor, "deviceName")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfAvailableStartTime: Int = getColumnIndexOrThrow(_cursor,
              "availableStartTime")
          val _cursorIndexOfAvailableEndTime: Int = getColumnIndexOrThrow(_cursor, "availableEndTime")
          val _cursorIndexOfExtras: Int = getColumnIndexOrThrow(_cursor, "extras")
          // Only the first row of the newest-first order is mapped.
          val _result: MessageDataEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpMessageType: String?
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType)
            }
            val _tmpMessageSubType: String?
            if (_cursor.isNull(_cursorIndexOfMessageSubType)) {
              _tmpMessageSubType = null
            } else {
              _tmpMessageSubType = _cursor.getString(_cursorIndexOfMessageSubType)
            }
            val _tmpIsRead: Int
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead)
            val _tmpLink: String?
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink)
            }
            val _tmpLinkType: String?
            if (_cursor.isNull(_cursorIndexOfLinkType)) {
              _tmpLinkType = null
            } else {
              _tmpLinkType = _cursor.getString(_cursorIndexOfLinkType)
            }
            val _tmpContent: String?
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpDeviceName: String?
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName)
            }
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpAvailableStartTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableStartTime)) {
              _tmpAvailableStartTime = null
            } else {
              _tmpAvailableStartTime = _cursor.getLong(_cursorIndexOfAvailableStartTime)
            }
            val _tmpAvailableEndTime: Long?
            if (_cursor.isNull(_cursorIndexOfAvailableEndTime)) {
              _tmpAvailableEndTime = null
            } else {
              _tmpAvailableEndTime = _cursor.getLong(_cursorIndexOfAvailableEndTime)
            }
            val _tmpExtras: String?
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras)
            }
            // A row with NULL in id, messageType or messageSubType throws here instead of yielding
            // null.
            _result =
                MessageDataEntity(_tmpId!!,_tmpMessageType!!,_tmpMessageSubType!!,_tmpIsRead,_tmpLink,_tmpLinkType,_tmpContent,_tmpTitle,_tmpDeviceName,_tmpCreateTime,_tmpAvailableStartTime,_tmpAvailableEndTime,_tmpExtras)
          } else {
            // An empty result gives null and no error.
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Puts the pooled query back in the pool when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
