/*
 * Implements AccountDao on Room. Each write runs on Room's coroutine executor inside an explicit
 * transaction. Each read runs one SELECT by userId and maps the first row into an AccountEntity.
 * The constructor builds the insert adapter, the update adapter and the access-token statement
 * once and keeps them for every call. observeAccount returns a Flow that runs its query again
 * whenever Room sees the AccountEntity table change, while getAccount runs it only once. Both
 * reads map columns to fields in the same way, so a column added to the table must be mapped in
 * both.
 */
package com.dorbebex.health.library.account.repository.local

import android.database.Cursor
import androidx.annotation.NonNull
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import unnamed.AccountDao
import unnamed.AccountEntity

/**
 * __db must be the RoomDatabase that owns the AccountEntity table, because every adapter and
 * statement below compiles its SQL against it.
 */
@Suppress("UNCHECKED_CAST") class AccountDao_Impl(
  @NonNull
  private val __db: RoomDatabase
) : AccountDao {
  /**
   * Writes whole entities with INSERT OR REPLACE, so a row that conflicts on a unique key is
   * replaced instead of raising an error.
   */
  private val __insertAdapterOfAccountEntity: AccountInsertAdapter

  /**
   * Rewrites every column of the row whose userId equals the entity's own userId.
   */
  private val __updateAdapterOfAccountEntity: AccountUpdateAdapter

  /**
   * Sets only accessToken for one userId; updateAccessToken acquires it and releases it on each
   * call.
   */
  private val __updateAccessTokenStatement: UpdateAccessTokenStatement

  init {
    this.__insertAdapterOfAccountEntity = AccountInsertAdapter(__db)
    this.__updateAdapterOfAccountEntity = AccountUpdateAdapter(__db)
    this.__updateAccessTokenStatement = UpdateAccessTokenStatement(__db)
    // not kept: no method of this DAO uses these statements
    DeleteAccountByUserIdStatement(__db)
    DeleteAllAccountsStatement(__db)
  }

  /**
   * Passing true runs the work on Room's transaction path. If handle throws, endTransaction runs
   * without setTransactionSuccessful and the update is rolled back. An entity whose userId matches
   * no row changes nothing and raises no error.
   */
  public override suspend fun updateAccount(entity: AccountEntity): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfAccountEntity.handle(entity)
        // This must come after handle succeeds; without it, endTransaction rolls the update back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Emits the matching AccountEntity, or null when no row has this userId, and emits again after
   * each write that invalidates the AccountEntity table. A null userId binds SQL NULL, and because
   * NULL == NULL is not true in SQL, that case always emits null.
   */
  public override fun observeAccount(userId: String?): Flow<AccountEntity?> {
    // acquire takes a pooled query sized for one argument. It is released only in finalize below,
    // because the Flow can run call many times with the same bound value.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AccountEntity  WHERE userId==?", 1)
    if (userId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, userId)
    }
    // false means the query runs outside a transaction; the table array names the tables whose
    // changes make Room run call again.
    return androidx.room.CoroutinesRoom.createFlow(
      __db,false, arrayOf("AccountEntity"), 
      object : Callable<AccountEntity?> {
        // The bound statement must live across every re-run of call, so it goes back to the pool
        // only when this Callable is garbage-collected.
        protected fun finalize() {
          _statement.release()
        }

        public override fun call(): AccountEntity? {
          // Each run opens a new cursor over the same bound statement and closes it in finally, so
          // repeated emissions don't leak cursors.
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            // Columns are found by name, so a renamed or missing column throws
            // IllegalArgumentException here instead of filling the wrong field.
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfAccount: Int = getColumnIndexOrThrow(_cursor, "account")
            val _cursorIndexOfHeadPictureUrl: Int = getColumnIndexOrThrow(_cursor, "headPictureUrl")
            val _cursorIndexOfNickName: Int = getColumnIndexOrThrow(_cursor, "nickName")
            val _cursorIndexOfBirthDate: Int = getColumnIndexOrThrow(_cursor, "birthDate")
            val _cursorIndexOfGender: Int = getColumnIndexOrThrow(_cursor, "gender")
            val _cursorIndexOfAccessToken: Int = getColumnIndexOrThrow(_cursor, "accessToken")
            val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_cursor, "refreshToken")
            val _cursorIndexOfHomeCountry: Int = getColumnIndexOrThrow(_cursor, "homeCountry")
            val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
            val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
            val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
            val _result: AccountEntity?
            if (_cursor.moveToFirst()) {
              _result = AccountEntity()
              val _tmpUserId: String?
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
              }
              _result.userId = _tmpUserId
              val _tmpAccount: String?
              if (_cursor.isNull(_cursorIndexOfAccount)) {
                _tmpAccount = null
              } else {
                _tmpAccount = _cursor.getString(_cursorIndexOfAccount)
              }
              _result.account = _tmpAccount
              val _tmpHeadPictureUrl: String?
              if (_cursor.isNull(_cursorIndexOfHeadPictureUrl)) {
                _tmpHeadPictureUrl = null
              } else {
                _tmpHeadPictureUrl = _cursor.getString(_cursorIndexOfHeadPictureUrl)
              }
              _result.headPictureUrl = _tmpHeadPictureUrl
              val _tmpNickName: String?
              if (_cursor.isNull(_cursorIndexOfNickName)) {
                _tmpNickName = null
              } else {
                _tmpNickName = _cursor.getString(_cursorIndexOfNickName)
              }
              _result.nickName = _tmpNickName
              val _tmpBirthDate: String?
              if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                _tmpBirthDate = null
              } else {
                _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate)
              }
              // Unlike the other fields, birthDate is set through setBirthDate instead of a direct
              // property assignment.
              _result.setBirthDate(_tmpBirthDate)
              val _tmpGender: String?
              if (_cursor.isNull(_cursorIndexOfGender)) {
                _tmpGender = null
              } else {
                _tmpGender = _cursor.getString(_cursorIndexOfGender)
              }
              _result.gender = _tmpGender
              val _tmpAccessToken: String?
              if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                _tmpAccessToken = null
              } else {
                _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken)
              }
              _result.accessToken = _tmpAccessToken
              val _tmpRefreshToken: String?
              if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                _tmpRefreshToken = null
              } else {
                _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken)
              }
              _result.refreshToken = _tmpRefreshToken
              val _tmpHomeCountry: String?
              if (_cursor.isNull(_cursorIndexOfHomeCountry)) {
                _tmpHomeCountry = null
              } else {
                _tmpHomeCountry = _cursor.getString(_cursorIndexOfHomeCountry)
              }
              _result.homeCountry = _tmpHomeCountry
              // Height and weight are read with no isNull check, unlike the text columns, because
              // the entity holds them as plain numbers.
              _result.height = _cursor.getInt(_cursorIndexOfHeight)
              _result.weight = _cursor.getFloat(_cursorIndexOfWeight)
              val _tmpCity: String?
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity)
              }
              _result.city = _tmpCity
            } else {
              // With no matching row the Flow emits null, just as it emits any other value.
              _result = null
            }
            return _result
          } finally {
            _cursor.close()
          }
        }
      })
  }

  /**
   * Changes only the accessToken column of the rows whose userId matches and leaves the other
   * columns as they are; a null userId matches no row, so nothing changes. Arguments bind in SQL
   * order: the token at index 1 and userId at index 2.
   */
  public override suspend fun updateAccessToken(userId: String?, accessToken: String?): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // acquire returns the shared compiled statement, or a new one if that one is in use; the
      // outer finally gives it back through release even when the update throws.
      val _stmt: SupportSQLiteStatement = __updateAccessTokenStatement.acquire()
      if (accessToken == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, accessToken)
      }
      if (userId == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, userId)
      }
      try {
        // The transaction starts after binding. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __updateAccessTokenStatement.release(_stmt)
      }
    }
  })

  /**
   * Writes the whole entity through INSERT OR REPLACE inside a transaction, so inserting an
   * account that conflicts with an existing row overwrites that row instead of failing.
   */
  public override suspend fun insertAccount(entity: AccountEntity): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfAccountEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs the same query and mapping as observeAccount, but only once, on Room's query executor,
   * and it can be cancelled through the cancellation signal. Returns null when no row matches or
   * when userId is null.
   */
  public override suspend fun getAccount(userId: String?): AccountEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AccountEntity  WHERE userId==?", 1)
    if (userId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, userId)
    }
    return androidx.room.CoroutinesRoom.execute(__db, false, androidx.room.util.createCancellationSignal(), 
        object : Callable<AccountEntity?> {
      public override fun call(): AccountEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfAccount: Int = getColumnIndexOrThrow(_cursor, "account")
          val _cursorIndexOfHeadPictureUrl: Int = getColumnIndexOrThrow(_cursor, "headPictureUrl")
          val _cursorIndexOfNickName: Int = getColumnIndexOrThrow(_cursor, "nickName")
          val _cursorIndexOfBirthDate: Int = getColumnIndexOrThrow(_cursor, "birthDate")
          val _cursorIndexOfGender: Int = getColumnIndexOrThrow(_cursor, "gender")
          val _cursorIndexOfAccessToken: Int = getColumnIndexOrThrow(_cursor, "accessToken")
          val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_cursor, "refreshToken")
          val _cursorIndexOfHomeCountry: Int = getColumnIndexOrThrow(_cursor, "homeCountry")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
          val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _result: AccountEntity?
          if (_cursor.moveToFirst()) {
            _result = AccountEntity()
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            _result.userId = _tmpUserId
            val _tmpAccount: String?
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount)
            }
            _result.account = _tmpAccount
            val _tmpHeadPictureUrl: String?
            if (_cursor.isNull(_cursorIndexOfHeadPictureUrl)) {
              _tmpHeadPictureUrl = null
            } else {
              _tmpHeadPictureUrl = _cursor.getString(_cursorIndexOfHeadPictureUrl)
            }
            _result.headPictureUrl = _tmpHeadPictureUrl
            val _tmpNickName: String?
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName)
            }
            _result.nickName = _tmpNickName
            val _tmpBirthDate: String?
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate)
            }
            _result.setBirthDate(_tmpBirthDate)
            val _tmpGender: String?
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender)
            }
            _result.gender = _tmpGender
            val _tmpAccessToken: String?
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmpAccessToken = null
            } else {
              _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken)
            }
            _result.accessToken = _tmpAccessToken
            val _tmpRefreshToken: String?
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken)
            }
            _result.refreshToken = _tmpRefreshToken
            val _tmpHomeCountry: String?
            if (_cursor.isNull(_cursorIndexOfHomeCountry)) {
              _tmpHomeCountry = null
            } else {
              _tmpHomeCountry = _cursor.getString(_cursorIndexOfHomeCountry)
            }
            _result.homeCountry = _tmpHomeCountry
            _result.height = _cursor.getInt(_cursorIndexOfHeight)
            _result.weight = _cursor.getFloat(_cursorIndexOfWeight)
            val _tmpCity: String?
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity)
            }
            _result.city = _tmpCity
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Unlike the Flow version, the statement is released right after this single run, so
          // this Callable must not be called again.
          _statement.release()
        }
      }
    })
  }
}
