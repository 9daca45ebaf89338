/*
 * Room data access for the t_device_advertise table: it stores lists of AdvertiseEntity rows,
 * reads every row back, and empties the table. Inserts go through an EntityInsertionAdapter whose
 * bind step fills four placeholders in column order. Deletes reuse one SharedSQLiteStatement, and
 * both writes run inside a transaction on the shared RoomDatabase. Each read builds a fresh
 * RoomSQLiteQuery, maps each cursor row by column name into a new AdvertiseEntity, and releases
 * the cursor and query before returning.
 */
package com.dorbebex.research.library.db.module.device.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvertiseDao;

public final class AdvertiseDao_Impl implements AdvertiseDao {
    public final RoomDatabase database;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Compiled once for each DAO; its bind method must set parameters 1 to 4 in the same order as
     * the column list in createQuery.
     */
    public final EntityInsertionAdapter<AdvertiseEntity> insertionAdapter;

    public AdvertiseDao_Impl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AdvertiseEntity>(database) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull AdvertiseEntity value) {
                // Nullable fields are bound with bindNull instead of a string, so a null id, intro
                // or url is stored as SQL NULL.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getDeviceIntro() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDeviceIntro());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUrl());
                }
                if (value.getReleaseStatus() == null) {
                    statement.bindNull(4);
                } else {
                    // releaseStatus is a boxed Integer widened to a long for binding; a null one
                    // is stored as NULL and comes back as null from getAll.
                    statement.bindLong(4, value.getReleaseStatus().intValue());
                }
            }

            @NonNull
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that clashes with an existing key instead of failing the
                // whole batch.
                return "INSERT OR IGNORE INTO `t_device_advertise` (`id`,`deviceIntro`,`url`,`releaseStatus`) VALUES (?,?,?,?)";
            }
        };
        // Kept in a field so the compiled DELETE is reused across deleteAll calls through acquire
        // and release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM t_device_advertise";
            }
        };
    }

    @Override
    public final List<Long> insert(List<AdvertiseEntity> entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one row ID per entity in input order; an entity skipped by OR IGNORE gets -1
            // instead of an ID.
            List<Long> insertionIdList = this.insertionAdapter.insertAndReturnIdsList(entity);
            this.database.setTransactionSuccessful();
            return insertionIdList;
        } finally {
            // If the insert threw before setTransactionSuccessful, ending here rolls back, so none
            // of the list's rows are kept.
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList getAll() {
        ArrayList _tmpList;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_device_advertise", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are found by name once before the loop, so the mapping does not depend on
            // the column order SELECT * returns.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDeviceIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIntro");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfReleaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseStatus");
            // The list is pre-sized to the row count; an empty table gives an empty list, never
            // null.
            _tmpList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                String _tmpDeviceIntro;
                if (_cursor.isNull(_cursorIndexOfDeviceIntro)) {
                    _tmpDeviceIntro = null;
                } else {
                    _tmpDeviceIntro = _cursor.getString(_cursorIndexOfDeviceIntro);
                }
                String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                Integer _tmpReleaseStatus;
                if (_cursor.isNull(_cursorIndexOfReleaseStatus)) {
                    _tmpReleaseStatus = null;
                } else {
                    _tmpReleaseStatus = _cursor.getInt(_cursorIndexOfReleaseStatus);
                }
                AdvertiseEntity _item = new AdvertiseEntity(_tmpId, _tmpDeviceIntro, _tmpUrl, _tmpReleaseStatus);
                _tmpList.add(_item);
            }
        } finally {
            // Closing the cursor and releasing the pooled query run even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
        return _tmpList;
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Released in the outer finally so the shared statement is handed back even if the
            // delete or the transaction fails.
            this.deleteAllStatement.release(_stmt);
        }
    }
}
