/*
 * Stores and reads rows of table t_dc_rate through Room, with is_cloud used as a per-row upload
 * flag. Inserts bind each DcRateEntity to a seven-placeholder INSERT OR IGNORE, and reads map
 * cursor columns back into DcRateEntity by column name. getAllDcRates returns rows still at 0,
 * lastUploadTime returns the newest start_time among rows at 1, and markReported moves one start
 * time and device to 1. The blocking methods first assert that they are not inside a suspending
 * transaction, while insertAll and getByRange hand their work to callables run through
 * CoroutinesRoom. The adapter and shared statements are built once in the constructor against the
 * same RoomDatabase and reused on every call.
 */
package com.dorbebex.research.library.dc.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.library.dc.entity.DcRateEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import unnamed.HeartRateDao;
import unnamed.InsertRatesCallable;
import unnamed.RateRangeQueryCallable;

public final class HeartRateDao_Impl implements HeartRateDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DcRateEntity> insertionAdapter;
    public final SharedSQLiteStatement markCloudStatement;

    public HeartRateDao_Impl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DcRateEntity>(database) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DcRateEntity value) {
                // The bind positions must follow the column list in createQuery: start_time,
                // device_id, end_time, sleep_dc, wake_dc, day_dc, is_cloud.
                statement.bindLong(1, value.getStartTime());
                if (value.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDeviceId());
                }
                // end_time is a nullable Long, so null is bound as SQL NULL instead of being
                // unboxed.
                if (value.getEndTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getEndTime());
                }
                if (value.getSleepDcRate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSleepDcRate());
                }
                if (value.getWakeDcRate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getWakeDcRate());
                }
                if (value.getDayDcRate() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDayDcRate());
                }
                // is_cloud is always bound, so a new row can arrive already flagged if the entity
                // says so.
                statement.bindLong(7, value.isCloud());
            }

            @Override
            @NonNull
            public String createQuery() {
                // OR IGNORE means a row that breaks a uniqueness constraint is skipped and the
                // stored row is left as it was, instead of the whole batch failing.
                return "INSERT OR IGNORE INTO `t_dc_rate` (`start_time`,`device_id`,`end_time`,`sleep_dc`,`wake_dc`,`day_dc`,`is_cloud`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        // Clear-table statement; created but not kept by any method.
        new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM t_dc_rate";
            }
        };
        this.markCloudStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // A NULL device id never satisfies "device_id = ?", so markReported with a null deviceId
                // updates nothing.
                return "UPDATE t_dc_rate SET is_cloud = 1 WHERE start_time = ? and device_id = ?";
            }
        };
    }

    @Override
    public Object insertAll(ArrayList records, Continuation continuation) {
        // The true argument asks Room to run the callable inside a transaction on its own
        // executor, and the result is delivered through continuation instead of being returned
        // directly.
        return CoroutinesRoom.execute(this.database, true, new InsertRatesCallable(this, records), continuation);
    }

    @Override
    public List<Long> insertRates(ArrayList records) {
        // This is a blocking call, so it must not run while a coroutine transaction holds the
        // database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes in under one transaction, so an exception part way through rolls
            // back every row. setTransactionSuccessful is reached only when no exception was
            // thrown, and the finally block then commits or rolls back.
            List<Long> result = this.insertionAdapter.insertAndReturnIdsList(records);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long lastUploadTime() {
        // The subquery finds the largest start_time among uploaded rows. Example: rows at 100 and
        // 200 with is_cloud 1 and a row at 300 with is_cloud 0 give 200. If no row is flagged, MAX
        // is NULL and matches nothing.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT start_time FROM t_dc_rate WHERE start_time = (SELECT MAX(start_time) FROM t_dc_rate WHERE is_cloud = 1) LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // An empty cursor, meaning nothing has been uploaded yet, yields 0.
            long _result = _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to Room's pool, and _statement
            // must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<DcRateEntity> getAllDcRates() {
        // Only rows not yet marked as uploaded are returned, and they come in no particular order
        // because the query has no ORDER BY.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_dc_rate where is_cloud = 0 ", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved once by name before the loop, and a missing column
            // throws at this point instead of during the read.
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            int _cursorIndexOfSleepDc = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_dc");
            int _cursorIndexOfWakeDc = CursorUtil.getColumnIndexOrThrow(_cursor, "wake_dc");
            int _cursorIndexOfDayDc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_dc");
            int _cursorIndexOfIsCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud");

            // The list is sized up front to the cursor's row count.
            ArrayList<DcRateEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);

                String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }

                Long _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                }

                String _tmpSleepDc;
                if (_cursor.isNull(_cursorIndexOfSleepDc)) {
                    _tmpSleepDc = null;
                } else {
                    _tmpSleepDc = _cursor.getString(_cursorIndexOfSleepDc);
                }

                String _tmpWakeDc;
                if (_cursor.isNull(_cursorIndexOfWakeDc)) {
                    _tmpWakeDc = null;
                } else {
                    _tmpWakeDc = _cursor.getString(_cursorIndexOfWakeDc);
                }

                String _tmpDayDc;
                if (_cursor.isNull(_cursorIndexOfDayDc)) {
                    _tmpDayDc = null;
                } else {
                    _tmpDayDc = _cursor.getString(_cursorIndexOfDayDc);
                }

                // is_cloud is read directly as an int, unlike the nullable columns above, which
                // are checked with isNull first.
                int _tmpIsCloud = _cursor.getInt(_cursorIndexOfIsCloud);

                DcRateEntity _item = new DcRateEntity(_tmpStartTime, _tmpDeviceId, _tmpEndTime, _tmpSleepDc, _tmpWakeDc, _tmpDayDc, _tmpIsCloud);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Start time of the newest row in the whole table, but only when that row belongs to deviceId;
     * otherwise 0. Example: if the newest row is at 500 from "A", countByDeviceId("A") gives 500 and countByDeviceId("B")
     * gives 0 even if "B" has a row at 400. A null deviceId always gives 0.
     */
    @Override
    public int countByDeviceId(String deviceId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT start_time FROM t_dc_rate WHERE device_id = ? and start_time = (SELECT MAX(start_time) FROM t_dc_rate) LIMIT 1", 1);
        if (deviceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, deviceId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _result = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Object getByRange(long startTime, long endTime, Continuation continuation) {
        // Both bounds are inclusive: startTime 100 and endTime 200 return rows at 100 and at 200,
        // while startTime greater than endTime returns no rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_dc_rate WHERE start_time >= ? AND start_time <= ?", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);

        // The false argument runs the read outside a transaction, and the cancellation signal lets
        // Room stop the query when the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new RateRangeQueryCallable(this, _statement), continuation);
    }

    @Override
    public void markReported(long lastCloudStartTime, String deviceId) {
        this.database.assertNotSuspendingTransaction();
        // The statement comes from a shared pool and has to be released in the finally below, even
        // if the update throws.
        SupportSQLiteStatement _stmt = this.markCloudStatement.acquire();
        _stmt.bindLong(1, lastCloudStartTime);
        if (deviceId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, deviceId);
        }
        try {
            this.database.beginTransaction();
            try {
                // Example: markReported(500, "A") flags the row at 500 for device "A", after which
                // lastUploadTime returns at least 500.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.markCloudStatement.release(_stmt);
        }
    }
}
