/*
 * Stores and reads blood pressure readings in the t_normal_blood_pressure table through Room, and
 * its update statements find a row by start_time together with device_id. Rows are batch-inserted
 * with conflicts ignored, collected while is_cloud is 0, and flagged one at a time with is_cloud =
 * 1; the newest flagged start_time can be read back. Blocking methods run on the caller's thread
 * inside their own transaction. The two Continuation-taking methods hand a prepared query to
 * Room's coroutine executor together with a cancellation signal. Write statements are built once
 * in the constructor and reused through acquire and release.
 */
package com.dorbebex.research.library.dc.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import unnamed.MonthlyCountCallable;
import unnamed.NormalBloodPressureDao;

/**
 * Each instance owns one insertion adapter and two reusable update statements tied to the given
 * database. Every read method acquires its own RoomSQLiteQuery and releases it in a finally block.
 */
@SuppressWarnings({"unchecked","deprecation"})
public final class NormalBloodPressureDao_Impl implements NormalBloodPressureDao {
  // Every query, transaction and statement in this class goes through this handle, so writes made
  // by the adapters below join the transactions opened on it.
  public final RoomDatabase database;

  // Writes rows with INSERT OR IGNORE, so a row that hits a uniqueness or primary-key conflict on
  // the table is skipped instead of failing the whole batch.
  public final EntityInsertionAdapter<NormalBloodPressureEntity> insertIgnoreAdapter;

  // Reusable UPDATE that sets is_cloud to 1 for one start_time and device_id pair. Each acquire
  // must be matched by a release so that the next call can reuse the compiled statement.
  public final SharedSQLiteStatement markCloudStatement;

  // Reusable UPDATE that overwrites activity and symptom for one start_time and device_id pair,
  // following the same acquire and release rule as markCloudStatement.
  public final SharedSQLiteStatement updateActivitySymptomStatement;

  // Builds every statement holder before any DAO method can run, which lets all fields be final
  // and set exactly once.
  public NormalBloodPressureDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    // An "INSERT OR ABORT" adapter is built but never kept or used.
    new EntityInsertionAdapter<NormalBloodPressureEntity>(database) {
      @Override
      public @NonNull String createQuery() {
        return "INSERT OR ABORT INTO `t_normal_blood_pressure` (`start_time`,`device_id`,`measureType`,`highPressure`,`lowPressure`,`pulse`,`activity`,`symptom`,`resultType`,`planType`,`hasECG`,`calibration_state`,`scene`,`is_cloud`,`calibration_highPressure`,`calibration_lowPressure`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NormalBloodPressureEntity entity) {
        statement.bindLong(1, entity.getStartTime());
        if (entity.getDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceId());
        }
        if (entity.getMeasureType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getMeasureType());
        }
        if (entity.getHighPressure() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getHighPressure());
        }
        if (entity.getLowPressure() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLowPressure());
        }
        if (entity.getPulse() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPulse());
        }
        if (entity.getActivity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getActivity());
        }
        if (entity.getSymptom() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSymptom());
        }
        if (entity.getResultType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getResultType());
        }
        if (entity.getPlanType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPlanType());
        }
        final int _tmp = entity.getHasECG() ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getCalibrationState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCalibrationState());
        }
        if (entity.getScene() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getScene());
        }
        statement.bindLong(14, entity.isCloud());
        if (entity.getCalibrationHighPressure() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getCalibrationHighPressure());
        }
        if (entity.getCalibrationLowPressure() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCalibrationLowPressure());
        }
      }
    };
    // The column list fixes the binding order used in bind below: position 1 is start_time and
    // position 16 is calibration_lowPressure.
    this.insertIgnoreAdapter = new EntityInsertionAdapter<NormalBloodPressureEntity>(database) {
      @Override
      public @NonNull String createQuery() {
        return "INSERT OR IGNORE INTO `t_normal_blood_pressure` (`start_time`,`device_id`,`measureType`,`highPressure`,`lowPressure`,`pulse`,`activity`,`symptom`,`resultType`,`planType`,`hasECG`,`calibration_state`,`scene`,`is_cloud`,`calibration_highPressure`,`calibration_lowPressure`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NormalBloodPressureEntity entity) {
        // start_time comes from a primitive long and is always bound. Each nullable field after it
        // binds SQL NULL when the entity value is absent, so a missing reading stays NULL and is
        // not stored as 0.
        statement.bindLong(1, entity.getStartTime());
        if (entity.getDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceId());
        }
        if (entity.getMeasureType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getMeasureType());
        }
        if (entity.getHighPressure() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getHighPressure());
        }
        if (entity.getLowPressure() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLowPressure());
        }
        if (entity.getPulse() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPulse());
        }
        if (entity.getActivity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getActivity());
        }
        if (entity.getSymptom() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSymptom());
        }
        if (entity.getResultType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getResultType());
        }
        if (entity.getPlanType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPlanType());
        }
        // SQL has no boolean type here, so hasECG is stored as 1 for true and 0 for false; the
        // read paths turn any non-zero value back into true.
        final int _tmp = entity.getHasECG() ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getCalibrationState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCalibrationState());
        }
        if (entity.getScene() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getScene());
        }
        // is_cloud is bound from a primitive without a null branch, so whatever flag the entity
        // carries is written as it is; for example, 0 leaves the row visible to
        // getNonCloudRecords.
        statement.bindLong(14, entity.isCloud());
        if (entity.getCalibrationHighPressure() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getCalibrationHighPressure());
        }
        if (entity.getCalibrationLowPressure() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCalibrationLowPressure());
        }
      }
    };
    // Matching on both columns keeps the same start_time from two devices as two separate rows,
    // each flagged on its own.
    this.markCloudStatement = new SharedSQLiteStatement(database) {
      @Override
      public @NonNull String createQuery() {
        final String _query = "UPDATE t_normal_blood_pressure SET is_cloud = 1 WHERE start_time = ? AND device_id = ?";
        return _query;
      }
    };
    // Placeholders bind in order: activity, symptom, then start_time and device_id for the WHERE
    // clause.
    this.updateActivitySymptomStatement = new SharedSQLiteStatement(database) {
      @Override
      public @NonNull String createQuery() {
        final String _query = "UPDATE t_normal_blood_pressure SET activity = ?, symptom = ? WHERE start_time = ? AND device_id = ?";
        return _query;
      }
    };
  }

  @Override
  public final List<Long> insertAndReturnIds(final List<NormalBloodPressureEntity> entity) {
    // Room checks here that this blocking method is not being called from inside a suspending Room
    // transaction.
    database.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so an exception partway through rolls back every row
    // already inserted by this call.
    database.beginTransaction();
    try {
      // Returns one id per input entity, in input order. A row skipped by IGNORE yields -1 under
      // the SQLite statement contract, so three inputs where the second conflicts give an id, -1,
      // and an id.
      final List<Long> _result = insertIgnoreAdapter.insertAndReturnIdsList(entity);
      // Without this call, endTransaction would roll the batch back instead of committing it.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public final long getLatestCloudStartTime() {
    // The inner MAX picks the newest flagged start_time, and the outer query returns that value
    // again. LIMIT 1 keeps a single row when several devices share that time.
    final String _sql = "SELECT start_time FROM t_normal_blood_pressure WHERE start_time = (SELECT MAX(start_time) FROM t_normal_blood_pressure WHERE is_cloud = 1) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      // With no flagged rows, MAX yields NULL. start_time = NULL matches nothing, the cursor is
      // empty, and 0 is returned, so 0 means that nothing has been flagged yet.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList getNonCloudRecords() {
    // Selects every column of unflagged rows. There is no ORDER BY, so callers cannot rely on any
    // start_time order.
    final String _sql = "SELECT * FROM t_normal_blood_pressure where is_cloud = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of producing a half-filled list.
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfHighPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "highPressure");
      final int _cursorIndexOfLowPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "lowPressure");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfSymptom = CursorUtil.getColumnIndexOrThrow(_cursor, "symptom");
      final int _cursorIndexOfResultType = CursorUtil.getColumnIndexOrThrow(_cursor, "resultType");
      final int _cursorIndexOfPlanType = CursorUtil.getColumnIndexOrThrow(_cursor, "planType");
      final int _cursorIndexOfHasECG = CursorUtil.getColumnIndexOrThrow(_cursor, "hasECG");
      final int _cursorIndexOfCalibrationState = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_state");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfIsCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud");
      final int _cursorIndexOfCalibrationHighPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_highPressure");
      final int _cursorIndexOfCalibrationLowPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_lowPressure");
      // The list is sized from the row count so it does not grow during the loop. An empty table
      // returns an empty list, not null.
      final ArrayList<NormalBloodPressureEntity> _result = new ArrayList<NormalBloodPressureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NormalBloodPressureEntity _item;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final String _tmpDeviceId;
        // Nullable columns are tested with isNull first, so SQL NULL becomes a Java null and not
        // 0.
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final Integer _tmpMeasureType;
        if (_cursor.isNull(_cursorIndexOfMeasureType)) {
          _tmpMeasureType = null;
        } else {
          _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        }
        final Integer _tmpHighPressure;
        if (_cursor.isNull(_cursorIndexOfHighPressure)) {
          _tmpHighPressure = null;
        } else {
          _tmpHighPressure = _cursor.getInt(_cursorIndexOfHighPressure);
        }
        final Integer _tmpLowPressure;
        if (_cursor.isNull(_cursorIndexOfLowPressure)) {
          _tmpLowPressure = null;
        } else {
          _tmpLowPressure = _cursor.getInt(_cursorIndexOfLowPressure);
        }
        final Integer _tmpPulse;
        if (_cursor.isNull(_cursorIndexOfPulse)) {
          _tmpPulse = null;
        } else {
          _tmpPulse = _cursor.getInt(_cursorIndexOfPulse);
        }
        final Integer _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getInt(_cursorIndexOfActivity);
        }
        final Integer _tmpSymptom;
        if (_cursor.isNull(_cursorIndexOfSymptom)) {
          _tmpSymptom = null;
        } else {
          _tmpSymptom = _cursor.getInt(_cursorIndexOfSymptom);
        }
        final Integer _tmpResultType;
        if (_cursor.isNull(_cursorIndexOfResultType)) {
          _tmpResultType = null;
        } else {
          _tmpResultType = _cursor.getInt(_cursorIndexOfResultType);
        }
        final Integer _tmpPlanType;
        if (_cursor.isNull(_cursorIndexOfPlanType)) {
          _tmpPlanType = null;
        } else {
          _tmpPlanType = _cursor.getInt(_cursorIndexOfPlanType);
        }
        // hasECG has no null check, and any non-zero stored value maps to true.
        final boolean _tmpHasECG;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasECG);
        _tmpHasECG = _tmp != 0;
        final Integer _tmpCalibrationState;
        if (_cursor.isNull(_cursorIndexOfCalibrationState)) {
          _tmpCalibrationState = null;
        } else {
          _tmpCalibrationState = _cursor.getInt(_cursorIndexOfCalibrationState);
        }
        final Integer _tmpScene;
        if (_cursor.isNull(_cursorIndexOfScene)) {
          _tmpScene = null;
        } else {
          _tmpScene = _cursor.getInt(_cursorIndexOfScene);
        }
        // is_cloud is read as a primitive int without a null check, which matches how the insert
        // binds it.
        final int _tmpIsCloud;
        _tmpIsCloud = _cursor.getInt(_cursorIndexOfIsCloud);
        final Integer _tmpCalibrationHighPressure;
        if (_cursor.isNull(_cursorIndexOfCalibrationHighPressure)) {
          _tmpCalibrationHighPressure = null;
        } else {
          _tmpCalibrationHighPressure = _cursor.getInt(_cursorIndexOfCalibrationHighPressure);
        }
        final Integer _tmpCalibrationLowPressure;
        if (_cursor.isNull(_cursorIndexOfCalibrationLowPressure)) {
          _tmpCalibrationLowPressure = null;
        } else {
          _tmpCalibrationLowPressure = _cursor.getInt(_cursorIndexOfCalibrationLowPressure);
        }
        // Arguments must follow the constructor's parameter order. Swapping two of the Integer
        // columns here would still compile but would store values in the wrong fields.
        _item = new NormalBloodPressureEntity(_tmpStartTime,_tmpDeviceId,_tmpMeasureType,_tmpHighPressure,_tmpLowPressure,_tmpPulse,_tmpActivity,_tmpSymptom,_tmpResultType,_tmpPlanType,_tmpHasECG,_tmpCalibrationState,_tmpScene,_tmpIsCloud,_tmpCalibrationHighPressure,_tmpCalibrationLowPressure);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Flags one reading as uploaded. The id argument is compared with start_time, so it is the
  // reading's start time and not a rowid.
  @Override
  public final void markAsCloud(final long id, final String deviceId) {
    database.assertNotSuspendingTransaction();
    // Hands back the shared compiled statement. It is released in the outer finally even if the
    // transaction cannot start.
    final SupportSQLiteStatement _stmt = markCloudStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null deviceId binds NULL. Because device_id = NULL is never true in SQL, such a call
    // updates no rows.
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    try {
      database.beginTransaction();
      try {
        // The affected-row count is discarded, so a call that matches no reading finishes without
        // any signal.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      markCloudStatement.release(_stmt);
    }
  }

  @Override
  public final Object countByMonth(final Continuation continuation) {
    // 'unixepoch' makes SQLite read start_time as Unix seconds. Year and month are zero-padded, so
    // sorting the text labels also sorts them by time, and months with no readings do not appear.
    final String _sql = "SELECT strftime('%Y年%m月', datetime(start_time, 'unixepoch')) AS month, COUNT(*) AS count  FROM t_normal_blood_pressure GROUP BY month ORDER BY month";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets coroutine cancellation abort the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Room runs the callable on its query executor with inTransaction false. The callable receives
    // this DAO and the statement, which has no arguments to bind.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new MonthlyCountCallable(this, _statement), continuation);
  }

  // Returns the number of rows changed, which is 0 when no reading matches the start_time and
  // device_id pair.
  @Override
  public final int updateActivityAndSymptom(final int activity, final int symptom, final long startTime,
      final String deviceId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateActivitySymptomStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, activity);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, symptom);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 4;
    // As in markAsCloud, a null deviceId matches no row, and the method then returns 0.
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    try {
      database.beginTransaction();
      try {
        // The count comes from the statement inside the transaction and is returned only after the
        // commit has been marked.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      updateActivitySymptomStatement.release(_stmt);
    }
  }

  @Override
  public final Object getEntitiesInRange(final long startTime, final long endTime,
      final Continuation<? super List<NormalBloodPressureEntity>> continuation) {
    // Both bounds are inclusive: startTime 100 and endTime 200 return rows at 100, 150 and 200. A
    // startTime greater than endTime returns an empty list.
    final String _sql = "SELECT * FROM t_normal_blood_pressure WHERE start_time >= ? AND start_time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both arguments are bound now, on the caller's thread. The query itself runs later, inside
    // the callable.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<NormalBloodPressureEntity>>() {
      // Instrumentation handle carried by the callable; it plays no part in the query or the
      // mapping.
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public @Nullable List<NormalBloodPressureEntity> call() throws Exception {
        // The instrumentation hooks wrap the work, and queryRange both runs the query and maps the
        // rows.
        NBSRunnableInstrumentation.preRunMethod(this);
        final List<NormalBloodPressureEntity> _list = queryRange();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return _list;
      }

      public @Nullable List<NormalBloodPressureEntity> queryRange() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The cursor is opened inside the callable, so the blocking read happens on Room's
        // executor and not on the caller's thread.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column lookup and row mapping match getNonCloudRecords column by column. A schema
          // change must be applied to both loops and to the insert binding.
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
          final int _cursorIndexOfHighPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "highPressure");
          final int _cursorIndexOfLowPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "lowPressure");
          final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
          final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
          final int _cursorIndexOfSymptom = CursorUtil.getColumnIndexOrThrow(_cursor, "symptom");
          final int _cursorIndexOfResultType = CursorUtil.getColumnIndexOrThrow(_cursor, "resultType");
          final int _cursorIndexOfPlanType = CursorUtil.getColumnIndexOrThrow(_cursor, "planType");
          final int _cursorIndexOfHasECG = CursorUtil.getColumnIndexOrThrow(_cursor, "hasECG");
          final int _cursorIndexOfCalibrationState = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_state");
          final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
          final int _cursorIndexOfIsCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud");
          final int _cursorIndexOfCalibrationHighPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_highPressure");
          final int _cursorIndexOfCalibrationLowPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_lowPressure");
          // The list is sized from the row count. No rows in range gives an empty list, which is
          // what the continuation receives.
          final List<NormalBloodPressureEntity> _result = new ArrayList<NormalBloodPressureEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NormalBloodPressureEntity _item;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final String _tmpDeviceId;
            // NULL device_id stays null. Such rows cannot later be matched by markAsCloud or
            // updateActivityAndSymptom, whose equality test never matches NULL.
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final Integer _tmpMeasureType;
            if (_cursor.isNull(_cursorIndexOfMeasureType)) {
              _tmpMeasureType = null;
            } else {
              _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
            }
            final Integer _tmpHighPressure;
            if (_cursor.isNull(_cursorIndexOfHighPressure)) {
              _tmpHighPressure = null;
            } else {
              _tmpHighPressure = _cursor.getInt(_cursorIndexOfHighPressure);
            }
            final Integer _tmpLowPressure;
            if (_cursor.isNull(_cursorIndexOfLowPressure)) {
              _tmpLowPressure = null;
            } else {
              _tmpLowPressure = _cursor.getInt(_cursorIndexOfLowPressure);
            }
            final Integer _tmpPulse;
            if (_cursor.isNull(_cursorIndexOfPulse)) {
              _tmpPulse = null;
            } else {
              _tmpPulse = _cursor.getInt(_cursorIndexOfPulse);
            }
            final Integer _tmpActivity;
            if (_cursor.isNull(_cursorIndexOfActivity)) {
              _tmpActivity = null;
            } else {
              _tmpActivity = _cursor.getInt(_cursorIndexOfActivity);
            }
            final Integer _tmpSymptom;
            if (_cursor.isNull(_cursorIndexOfSymptom)) {
              _tmpSymptom = null;
            } else {
              _tmpSymptom = _cursor.getInt(_cursorIndexOfSymptom);
            }
            final Integer _tmpResultType;
            if (_cursor.isNull(_cursorIndexOfResultType)) {
              _tmpResultType = null;
            } else {
              _tmpResultType = _cursor.getInt(_cursorIndexOfResultType);
            }
            final Integer _tmpPlanType;
            if (_cursor.isNull(_cursorIndexOfPlanType)) {
              _tmpPlanType = null;
            } else {
              _tmpPlanType = _cursor.getInt(_cursorIndexOfPlanType);
            }
            final boolean _tmpHasECG;
            final int _tmp;
            // hasECG is read as an int, and any non-zero value becomes true.
            _tmp = _cursor.getInt(_cursorIndexOfHasECG);
            _tmpHasECG = _tmp != 0;
            final Integer _tmpCalibrationState;
            if (_cursor.isNull(_cursorIndexOfCalibrationState)) {
              _tmpCalibrationState = null;
            } else {
              _tmpCalibrationState = _cursor.getInt(_cursorIndexOfCalibrationState);
            }
            final Integer _tmpScene;
            if (_cursor.isNull(_cursorIndexOfScene)) {
              _tmpScene = null;
            } else {
              _tmpScene = _cursor.getInt(_cursorIndexOfScene);
            }
            final int _tmpIsCloud;
            _tmpIsCloud = _cursor.getInt(_cursorIndexOfIsCloud);
            final Integer _tmpCalibrationHighPressure;
            if (_cursor.isNull(_cursorIndexOfCalibrationHighPressure)) {
              _tmpCalibrationHighPressure = null;
            } else {
              _tmpCalibrationHighPressure = _cursor.getInt(_cursorIndexOfCalibrationHighPressure);
            }
            final Integer _tmpCalibrationLowPressure;
            if (_cursor.isNull(_cursorIndexOfCalibrationLowPressure)) {
              _tmpCalibrationLowPressure = null;
            } else {
              _tmpCalibrationLowPressure = _cursor.getInt(_cursorIndexOfCalibrationLowPressure);
            }
            // Each row becomes a new entity in cursor order. With no ORDER BY in the query, that
            // order is not guaranteed to follow start_time.
            _item = new NormalBloodPressureEntity(_tmpStartTime,_tmpDeviceId,_tmpMeasureType,_tmpHighPressure,_tmpLowPressure,_tmpPulse,_tmpActivity,_tmpSymptom,_tmpResultType,_tmpPlanType,_tmpHasECG,_tmpCalibrationState,_tmpScene,_tmpIsCloud,_tmpCalibrationHighPressure,_tmpCalibrationLowPressure);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after a single run, so this callable is meant to execute
          // only once.
          _statement.release();
          NBSRunnableInstrumentation.sufRunMethod(this);
        }
      }
    }, continuation);
  }
}
