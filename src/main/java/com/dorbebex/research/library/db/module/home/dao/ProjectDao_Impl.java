package com.dorbebex.research.library.db.module.home.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.library.db.module.home.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProjectDao;

/** Room's implementation of {@link ProjectDao}, in the form its compiler gives. */
public final class ProjectDao_Impl implements ProjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProjectEntity> __insertionAdapterOfProjectEntity;

  private final EntityDeletionOrUpdateAdapter<ProjectEntity> __updateAdapterOfProjectEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProjectDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProjectEntity = new EntityInsertionAdapter<ProjectEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `t_research` (`project_id`,`name`,`english_name`,`category`,`creditCode`,`description`,`english_description`,`state`,`image`,`agrNo`,`join_state`,`project_domain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProjectEntity entity) {
        bindProject(statement, entity);
      }
    };
    this.__updateAdapterOfProjectEntity = new EntityDeletionOrUpdateAdapter<ProjectEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `t_research` SET `project_id` = ?,`name` = ?,`english_name` = ?,`category` = ?,`creditCode` = ?,`description` = ?,`english_description` = ?,`state` = ?,`image` = ?,`agrNo` = ?,`join_state` = ?,`project_domain` = ? WHERE `project_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProjectEntity entity) {
        bindProject(statement, entity);
        statement.bindString(13, entity.getProjectId());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE t_research SET join_state = ? WHERE project_id = ?";
      }
    };
    this.__preparedStmtOfDeleteProject = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM t_research WHERE project_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM t_research";
      }
    };
  }

  private static void bindProject(final SupportSQLiteStatement statement, final ProjectEntity entity) {
    statement.bindString(1, entity.getProjectId());
    statement.bindString(2, entity.getName());
    statement.bindString(3, entity.getEnglishName());
    statement.bindString(4, entity.getCategory());
    statement.bindString(5, entity.getCreditCode());
    statement.bindString(6, entity.getDescription());
    statement.bindString(7, entity.getEnglishDescription());
    statement.bindLong(8, entity.getState());
    statement.bindString(9, entity.getImage());
    statement.bindString(10, entity.getAgrNo());
    statement.bindLong(11, entity.getJoinState());
    statement.bindLong(12, entity.getProjectDomain());
  }

  @Override
  public void insertProjects(final List<ProjectEntity> projects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProjectEntity.insert(projects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProject(final ProjectEntity project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProjectEntity.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final int joinState, final String projectId) {
    runUpdate(__preparedStmtOfUpdateStatus, joinState, projectId);
  }

  @Override
  public void deleteProject(final String projectId) {
    runUpdate(__preparedStmtOfDeleteProject, null, projectId);
  }

  @Override
  public void deleteAll() {
    runUpdate(__preparedStmtOfDeleteAll, null, null);
  }

  private void runUpdate(final SharedSQLiteStatement shared, final Integer joinState,
      final String projectId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    int _argIndex = 1;
    if (joinState != null) {
      _stmt.bindLong(_argIndex++, joinState);
    }
    if (projectId != null) {
      _stmt.bindString(_argIndex, projectId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      shared.release(_stmt);
    }
  }

  @Override
  public List<ProjectEntity> getAllProjects() {
    return queryProjects();
  }

  @Override
  public List<ProjectEntity> getProjects() {
    return queryProjects();
  }

  private List<ProjectEntity> queryProjects() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_research", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEnglishName = CursorUtil.getColumnIndexOrThrow(_cursor, "english_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCreditCode = CursorUtil.getColumnIndexOrThrow(_cursor, "creditCode");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfEnglishDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "english_description");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAgrNo = CursorUtil.getColumnIndexOrThrow(_cursor, "agrNo");
      final int _cursorIndexOfJoinState = CursorUtil.getColumnIndexOrThrow(_cursor, "join_state");
      final int _cursorIndexOfProjectDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "project_domain");
      final List<ProjectEntity> _result = new ArrayList<ProjectEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ProjectEntity(
            _cursor.getString(_cursorIndexOfProjectId),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfEnglishName),
            _cursor.getString(_cursorIndexOfCategory),
            _cursor.getString(_cursorIndexOfCreditCode),
            _cursor.getString(_cursorIndexOfDescription),
            _cursor.getString(_cursorIndexOfEnglishDescription),
            _cursor.getInt(_cursorIndexOfState),
            _cursor.getString(_cursorIndexOfImage),
            _cursor.getString(_cursorIndexOfAgrNo),
            _cursor.getInt(_cursorIndexOfJoinState),
            _cursor.getInt(_cursorIndexOfProjectDomain)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getJoinState(final String projectId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT join_state FROM t_research WHERE project_id = ?", 1);
    _statement.bindString(1, projectId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
