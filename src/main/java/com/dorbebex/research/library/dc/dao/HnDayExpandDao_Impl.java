/*
 * Stores and reads per-day rows of table t_day_expand through Room, and every update identifies
 * its row by start_time, device_id and userId. insertDayExpands adds a batch in one transaction
 * with INSERT OR IGNORE, and getNonCloudDayExpands reads the rows whose is_cloud flag is still 0.
 * markAsCloud sets that flag for one key, and getLatestCloudStartTime reports the newest
 * start_time among flagged rows. updateRiskAndBlood runs UpdateDayExpandCallable through
 * CoroutinesRoom in a transaction, and updateRiskStatement holds a conditional UPDATE that changes
 * only the columns given a non-null value. All adapters and statements are built once in the
 * constructor and reused across calls.
 */
package com.dorbebex.research.library.dc.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.library.dc.entity.HnDayExpandEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import unnamed.HnDayExpandDao;
import unnamed.UpdateDayExpandCallable;

/**
 * Room DAO over table t_day_expand. riskRes and bloodUp are nullable integers. d sets is_cloud to
 * 1 for one row, c lists rows still at 0, and b reads the newest start_time among rows set
 * to 1.
 */
public final class HnDayExpandDao_Impl implements HnDayExpandDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HnDayExpandEntity> insertionAdapter;
    public final SharedSQLiteStatement markCloudStatement;
    /**
     * This statement has nine placeholders: each of riskRes, bloodUp and is_cloud takes its value
     * twice, once for the IS NOT NULL test and once as the new value, followed by the three key
     * values.
     */
    public final SharedSQLiteStatement updateRiskStatement;

    public HnDayExpandDao_Impl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HnDayExpandEntity>(database) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull HnDayExpandEntity value) {
                statement.bindLong(1, value.getStartTime());
                if (value.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDeviceId());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUserId());
                }
                if (value.getRiskRes() == null) {
                    statement.bindNull(4);
                } else {
                    // riskRes is a nullable Integer, so it is unboxed only when present, widened
                    // to long for binding, and bound as SQL NULL otherwise.
                    statement.bindLong(4, value.getRiskRes().intValue());
                }
                if (value.getBloodUp() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getBloodUp().intValue());
                }
                // is_cloud is always bound, so an inserted row keeps whatever flag the entity
                // carries.
                statement.bindLong(6, value.isCloud());
            }

            @Override
            @NonNull
            public String createQuery() {
                // OR IGNORE skips a row whose key already exists and leaves the stored row,
                // including its flag, unchanged.
                return "INSERT OR IGNORE INTO `t_day_expand` (`start_time`,`device_id`,`userId`,`riskRes`,`bloodUp`,`is_cloud`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.markCloudStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // Marks the one row of this start_time, user and device. A null in either id
                // matches no row.
                return "UPDATE t_day_expand SET is_cloud = 1 WHERE start_time = ? AND userId = ? AND device_id = ?";
            }
        };
        this.updateRiskStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // A NULL argument keeps the column's current value. Example: a row holding riskRes
                // 2, bloodUp 5 and is_cloud 0, updated with 3, null and 1, ends as riskRes 3,
                // bloodUp 5 and is_cloud 1. The key order here is start_time, device_id, userId,
                // which differs from the markCloud statement.
                return "UPDATE t_day_expand SET riskRes = CASE WHEN ? IS NOT NULL THEN ? ELSE riskRes END, bloodUp = CASE WHEN ? IS NOT NULL THEN ? ELSE bloodUp END, is_cloud = CASE WHEN ? IS NOT NULL THEN ? ELSE is_cloud END WHERE start_time = ? AND device_id = ? AND userId = ?";
            }
        };
        // Upsert adapter; created but not kept by any method.
        new EntityUpsertionAdapter(new EntityInsertionAdapter<HnDayExpandEntity>(database) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull HnDayExpandEntity value) {
                statement.bindLong(1, value.getStartTime());
                if (value.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDeviceId());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUserId());
                }
                if (value.getRiskRes() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getRiskRes().intValue());
                }
                if (value.getBloodUp() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getBloodUp().intValue());
                }
                statement.bindLong(6, value.isCloud());
            }

            @Override
            @NonNull
            public String createQuery() {
                // A plain INSERT without OR IGNORE lets a key conflict raise an error, which
                // EntityUpsertionAdapter handles by running the UPDATE below instead.
                return "INSERT INTO `t_day_expand` (`start_time`,`device_id`,`userId`,`riskRes`,`bloodUp`,`is_cloud`) VALUES (?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<HnDayExpandEntity>(database) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull HnDayExpandEntity value) {
                statement.bindLong(1, value.getStartTime());
                if (value.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDeviceId());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUserId());
                }
                if (value.getRiskRes() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getRiskRes().intValue());
                }
                if (value.getBloodUp() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getBloodUp().intValue());
                }
                statement.bindLong(6, value.isCloud());
                // Positions 1 to 6 carry the new values and positions 7 to 9 repeat the same
                // entity's key for the WHERE clause, so the key columns are rewritten with their
                // own values.
                statement.bindLong(7, value.getStartTime());
                if (value.getDeviceId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDeviceId());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUserId());
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE `t_day_expand` SET `start_time` = ?,`device_id` = ?,`userId` = ?,`riskRes` = ?,`bloodUp` = ?,`is_cloud` = ? WHERE `start_time` = ? AND `device_id` = ? AND `userId` = ?";
            }
        });
    }

    @Override
    public ArrayList<HnDayExpandEntity> getNonCloudDayExpands() {
        // Only rows not yet flagged as uploaded are read, and they come in no set order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_day_expand where is_cloud = 0 ", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are looked up by column name, which keeps the read working if the column
            // order of SELECT * changes, and a missing column throws here.
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfRiskRes = CursorUtil.getColumnIndexOrThrow(_cursor, "riskRes");
            int _cursorIndexOfBloodUp = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodUp");
            int _cursorIndexOfIsCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud");

            ArrayList<HnDayExpandEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);

                String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }

                String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }

                // riskRes and bloodUp can be NULL in the table, so the entity gets null instead of
                // the 0 that getInt would give.
                Integer _tmpRiskRes;
                if (_cursor.isNull(_cursorIndexOfRiskRes)) {
                    _tmpRiskRes = null;
                } else {
                    _tmpRiskRes = _cursor.getInt(_cursorIndexOfRiskRes);
                }

                Integer _tmpBloodUp;
                if (_cursor.isNull(_cursorIndexOfBloodUp)) {
                    _tmpBloodUp = null;
                } else {
                    _tmpBloodUp = _cursor.getInt(_cursorIndexOfBloodUp);
                }

                int _tmpIsCloud = _cursor.getInt(_cursorIndexOfIsCloud);

                // The constructor arguments follow the same order as the insert columns.
                HnDayExpandEntity _item = new HnDayExpandEntity(_tmpStartTime, _tmpDeviceId, _tmpUserId, _tmpRiskRes, _tmpBloodUp, _tmpIsCloud);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insertDayExpands(final List<HnDayExpandEntity> records) {
        this.database.assertNotSuspendingTransaction();
        // The batch is inserted in one transaction, so an exception rolls back every row, and a
        // row skipped by OR IGNORE does not abort the others.
        this.database.beginTransaction();
        try {
            List<Long> result = this.insertionAdapter.insertAndReturnIdsList(records);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long getLatestCloudStartTime() {
        // Example: flagged rows at 10 and 40 and an unflagged row at 90 give 40. With no flagged
        // rows MAX is NULL, the cursor is empty and the result is 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT start_time FROM t_day_expand WHERE start_time = (SELECT MAX(start_time) FROM t_day_expand WHERE is_cloud = 1) LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            long _result = _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void markAsCloud(long startTime, String userId, String deviceId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.markCloudStatement.acquire();
        // userId is bound at position 2 and deviceId at position 3 to follow the WHERE clause,
        // which is not the parameter order of markAsCloud.
        _stmt.bindLong(1, startTime);
        if (userId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, userId);
        }
        if (deviceId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, deviceId);
        }
        // The update runs in its own transaction, and the outer finally returns the shared
        // statement to its pool whether the update succeeds or throws.
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.markCloudStatement.release(_stmt);
        }
    }

    @Override
    public Object updateRiskAndBlood(long startTime, String deviceId, String userId, Integer riskRes, Integer bloodUp, Continuation continuation) {
        // The true argument makes Room run the callable inside a transaction, and the key values
        // and new values are passed to the callable unchanged.
        return CoroutinesRoom.execute(this.database, true, new UpdateDayExpandCallable(this, riskRes, bloodUp, null, startTime, deviceId, userId), continuation);
    }
}
