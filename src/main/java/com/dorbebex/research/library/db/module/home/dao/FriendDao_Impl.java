package com.dorbebex.research.library.db.module.home.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.library.db.module.home.entity.FriendEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import unnamed.FriendDao;
import unnamed.InsertAllCallable;

/** Room's implementation of {@link FriendDao}, in the form its compiler gives. */
public final class FriendDao_Impl implements FriendDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FriendEntity> __upsertAdapterOfFriend;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FriendDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertAdapterOfFriend = new EntityInsertionAdapter<FriendEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `t_friend` (`id`,`friend_id`,`nickname`,`avatar`,`remark_nickname`,`health_abnormal`,`abnormal_date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FriendEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getFriendId());
        statement.bindString(3, entity.getNickname());
        statement.bindString(4, entity.getAvatar());
        statement.bindString(5, entity.getRemarkNickname());
        statement.bindLong(6, entity.getHealthAbnormal() ? 1 : 0);
        statement.bindLong(7, entity.getAbnormalDate());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM t_friend";
      }
    };
  }

  @Override
  public Object insertFriends(final List<FriendEntity> friends,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new InsertAllCallable(this, friends), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object queryFriends(final Continuation<? super List<FriendEntity>> $completion) {
    final String _sql = "SELECT * FROM t_friend";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FriendEntity>>() {
      @Override
      @NonNull
      public List<FriendEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfRemarkNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "remark_nickname");
          final int _cursorIndexOfHealthAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "health_abnormal");
          final int _cursorIndexOfAbnormalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_date");
          final List<FriendEntity> _result = new ArrayList<FriendEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendEntity _item = new FriendEntity(
                _cursor.getInt(_cursorIndexOfId),
                _cursor.getLong(_cursorIndexOfFriendId),
                _cursor.getString(_cursorIndexOfNickname),
                _cursor.getString(_cursorIndexOfAvatar),
                _cursor.getString(_cursorIndexOfRemarkNickname),
                _cursor.getInt(_cursorIndexOfHealthAbnormal) != 0,
                _cursor.getLong(_cursorIndexOfAbnormalDate));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
