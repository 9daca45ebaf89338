/*
 * Room data access for the t_device_list table: it stores lists of DeviceEntity rows and reads
 * back the rows that match one userId. Thirteen scalar fields map straight to columns. The project
 * list is turned into a JSON string by the converter field on write and parsed back through
 * JsonHolder on read, so the two must agree on the JSON form. Inserts run in a transaction on the
 * shared RoomDatabase through an EntityInsertionAdapter. Each read builds its own RoomSQLiteQuery
 * and cursor and releases both before returning.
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

import com.dorbebex.research.library.db.module.device.entity.DeviceEntity;
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import unnamed.DeviceDataDao;
import unnamed.DeviceProjectListConverter;
import unnamed.JsonHolder;

/**
 * Both methods check that no suspending transaction is in progress before touching the database,
 * and callers get plain lists instead of observable results.
 */
public final class DeviceDataDao_Impl implements DeviceDataDao {
    public final RoomDatabase database;

    /**
     * Used only on the write path inside bind; reading uses JsonHolder instead, so a change to
     * either JSON format must be made in the other too.
     */
    public final DeviceProjectListConverter converter = new DeviceProjectListConverter();

    public final EntityInsertionAdapter<DeviceEntity> insertionAdapter;

    public DeviceDataDao_Impl(@NonNull RoomDatabase database) {
        this.database = database;
        // Binding order must match the fourteen-column list in createQuery, counted from one: id
        // is 1 and project is 14.
        this.insertionAdapter = new EntityInsertionAdapter<DeviceEntity>(database) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DeviceEntity value) {
                // Each nullable string field follows the same pattern: a null getter value becomes
                // bindNull, otherwise bindString at its fixed index.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUserId());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                // connectTime and productType are primitives, so they are bound without a null
                // check and are never stored as NULL through this adapter.
                statement.bindLong(4, value.getConnectTime());
                statement.bindLong(5, value.getProductType());
                if (value.getAddress() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAddress());
                }
                if (value.getDescribed() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDescribed());
                }
                if (value.getDeviceModel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDeviceModel());
                }
                if (value.getVersion() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getVersion());
                }
                if (value.getBindTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getBindTime());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getUrl());
                }
                if (value.getCertModel() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getCertModel());
                }
                if (value.getSerialNumber() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getSerialNumber());
                }
                // The project list is serialized into one text column; a null result from the
                // converter is stored as SQL NULL.
                String _tmp = DeviceDataDao_Impl.this.converter.listToJson(value.getProject());
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp);
                }
            }

            @NonNull
            @Override
            public String createQuery() {
                // OR IGNORE skips an entity whose key already exists instead of aborting the
                // batch, and leaves the stored row unchanged.
                return "INSERT OR IGNORE INTO `t_device_list` (`id`,`userId`,`name`,`connectTime`,`productType`,`address`,`described`,`deviceModel`,`version`,`bindTime`,`url`,`certModel`,`serialNumber`,`project`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        SharedSQLiteStatement sharedSQLiteStatement = new SharedSQLiteStatement(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM t_device_list";
            }
        };
    }

    @Override
    public final List<Long> insert(List<DeviceEntity> entity) {
        this.database.assertNotSuspendingTransaction();
        // The whole list is inserted inside one transaction, so either all non-ignored rows are
        // kept or none are.
        this.database.beginTransaction();
        try {
            // Gives one row ID per entity in input order; rows skipped by OR IGNORE come back as
            // -1.
            List<Long> insertionIdList = this.insertionAdapter.insertAndReturnIdsList(entity);
            this.database.setTransactionSuccessful();
            return insertionIdList;
        } finally {
            // If setTransactionSuccessful has not run, ending the transaction rolls back every row
            // inserted in this call.
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList getByUserId(String userId) {
        ArrayList _tmpList;
        // One placeholder; acquire takes the argument count so it can reuse a pooled query object.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_device_list WHERE userId==?", 1);
        // In SQL a comparison with NULL is never true, so a null userId bound here matches no rows
        // and the method returns an empty list.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        this.database.assertNotSuspendingTransaction();
        // No cursor copy and no cancellation signal are requested; the cursor is read directly on
        // the calling thread.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are found by name once before the loop, so the mapping works whatever column
            // order SELECT * returns.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfConnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connectTime");
            int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfDescribed = CursorUtil.getColumnIndexOrThrow(_cursor, "described");
            int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfCertModel = CursorUtil.getColumnIndexOrThrow(_cursor, "certModel");
            int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
            // The list is sized to the number of matching rows; with no matches it is empty, never
            // null.
            _tmpList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                // Unlike the string columns, these primitive columns have no isNull check and are
                // read straight into a long and an int.
                long _tmpConnectTime = _cursor.getLong(_cursorIndexOfConnectTime);
                int _tmpProductType = _cursor.getInt(_cursorIndexOfProductType);
                String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                String _tmpDescribed;
                if (_cursor.isNull(_cursorIndexOfDescribed)) {
                    _tmpDescribed = null;
                } else {
                    _tmpDescribed = _cursor.getString(_cursorIndexOfDescribed);
                }
                String _tmpDeviceModel;
                if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                    _tmpDeviceModel = null;
                } else {
                    _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                }
                String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                String _tmpBindTime;
                if (_cursor.isNull(_cursorIndexOfBindTime)) {
                    _tmpBindTime = null;
                } else {
                    _tmpBindTime = _cursor.getString(_cursorIndexOfBindTime);
                }
                String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                String _tmpCertModel;
                if (_cursor.isNull(_cursorIndexOfCertModel)) {
                    _tmpCertModel = null;
                } else {
                    _tmpCertModel = _cursor.getString(_cursorIndexOfCertModel);
                }
                String _tmpSerialNumber;
                if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                // The raw JSON text, or null when the column is NULL, is what jsonToList receives
                // below.
                String _tmp;
                if (_cursor.isNull(_cursorIndexOfProject)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfProject);
                }
                Lazy jsonInstance = JsonHolder.instance;
                // Project list is stored as JSON and parsed back into entities
                List<DeviceProjectEntity> _tmpProject = JsonHolder.INSTANCE.jsonToList(_tmp, DeviceProjectEntity.class);
                // Constructor arguments follow the declared column order, with the parsed project
                // list last.
                DeviceEntity _item = new DeviceEntity(_tmpId, _tmpUserId, _tmpName, _tmpConnectTime, _tmpProductType, _tmpAddress, _tmpDescribed, _tmpDeviceModel, _tmpVersion, _tmpBindTime, _tmpUrl, _tmpCertModel, _tmpSerialNumber, _tmpProject);
                _tmpList.add(_item);
            }
        } finally {
            // Cursor close and query release run in finally, so any failure while mapping a row
            // still frees them.
            _cursor.close();
            _statement.release();
        }
        return _tmpList;
    }
}
