/*
 * Maps a UserEntity onto one row of `t_users` through a Room insertion adapter, which the
 * constructor builds around the given database.
 */
package com.dorbebex.research.library.db.module.mine.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import unnamed.UserDao;
import unnamed.UserEntity;

public final class UserDao_Impl implements UserDao {
  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unset id is inserted as NULL, and OR ABORT
        // makes a constraint conflict abort this statement.
        return "INSERT OR ABORT INTO `t_users` (`id`,`name`,`age`,`loginTimestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        statement.bindLong(1, entity.getId());
        // A null name is bound as SQL NULL, because bindString does not accept null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getAge());
        statement.bindLong(4, entity.getLoginTimestamp());
      }
    };
  }
}
