package com.dorbebex.research.module.mine.submodule.messagecenter.repository.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageDataDao_Impl;
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageSyncDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MessageDataDao;
import unnamed.MessageSyncDao;

/**
 * The message database as Room's generator writes it: the MessageDataEntity and MessageSyncEntity
 * tables with their indices, and the two DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HnMessageDataBase_Impl extends HnMessageDataBase {
    private static final String DATA_INDEX = "index_MessageDataEntity_messageType_deviceName_createTime_availableStartTime_availableEndTime";
    private static final String SYNC_INDEX = "index_MessageSyncEntity_id_messageType";

    private volatile MessageDataDao _messageDataDao;

    private volatile MessageSyncDao _messageSyncDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `MessageDataEntity` (`id` TEXT NOT NULL, `messageType` TEXT NOT NULL, `messageSubType` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `link` TEXT, `linkType` TEXT, `content` TEXT, `title` TEXT, `deviceName` TEXT, `createTime` INTEGER NOT NULL, `availableStartTime` INTEGER, `availableEndTime` INTEGER, `extras` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `" + DATA_INDEX + "` ON `MessageDataEntity` (`messageType`, `deviceName`, `createTime`, `availableStartTime`, `availableEndTime`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MessageSyncEntity` (`id` TEXT NOT NULL, `messageType` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `" + SYNC_INDEX + "` ON `MessageSyncEntity` (`id`, `messageType`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c9d2a7e5b1f4c8a9e6d0b2f7a1c5e3d')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `MessageDataEntity`");
                db.execSQL("DROP TABLE IF EXISTS `MessageSyncEntity`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> data = new HashMap<>(13);
                data.put("id", column("id", "TEXT", true, 1));
                data.put("messageType", column("messageType", "TEXT", true, 0));
                data.put("messageSubType", column("messageSubType", "TEXT", true, 0));
                data.put("isRead", column("isRead", "INTEGER", true, 0));
                data.put("link", column("link", "TEXT", false, 0));
                data.put("linkType", column("linkType", "TEXT", false, 0));
                data.put("content", column("content", "TEXT", false, 0));
                data.put("title", column("title", "TEXT", false, 0));
                data.put("deviceName", column("deviceName", "TEXT", false, 0));
                data.put("createTime", column("createTime", "INTEGER", true, 0));
                data.put("availableStartTime", column("availableStartTime", "INTEGER", false, 0));
                data.put("availableEndTime", column("availableEndTime", "INTEGER", false, 0));
                data.put("extras", column("extras", "TEXT", false, 0));
                final HashSet<TableInfo.Index> dataIndices = new HashSet<>(1);
                dataIndices.add(new TableInfo.Index(DATA_INDEX, false,
                        Arrays.asList("messageType", "deviceName", "createTime", "availableStartTime", "availableEndTime"),
                        Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
                RoomOpenHelper.ValidationResult result = validate(db, new TableInfo("MessageDataEntity", data,
                        new HashSet<TableInfo.ForeignKey>(0), dataIndices));
                if (!result.isValid) {
                    return result;
                }
                final HashMap<String, TableInfo.Column> sync = new HashMap<>(3);
                sync.put("id", column("id", "TEXT", true, 1));
                sync.put("messageType", column("messageType", "TEXT", true, 0));
                sync.put("createTime", column("createTime", "INTEGER", true, 0));
                final HashSet<TableInfo.Index> syncIndices = new HashSet<>(1);
                syncIndices.add(new TableInfo.Index(SYNC_INDEX, false, Arrays.asList("id", "messageType"),
                        Arrays.asList("ASC", "ASC")));
                return validate(db, new TableInfo("MessageSyncEntity", sync, new HashSet<TableInfo.ForeignKey>(0), syncIndices));
            }
        }, "3c9d2a7e5b1f4c8a9e6d0b2f7a1c5e3d", "8e4b1d6f2a9c7e5b3d0f6a2c8e4b1d7f");
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    private static TableInfo.Column column(String name, String type, boolean notNull, int primaryKeyPosition) {
        return new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
    }

    private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase db, TableInfo info) {
        final TableInfo existing = TableInfo.read(db, info.name);
        if (!info.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, info.name + "\n Expected:\n" + info + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "MessageDataEntity", "MessageSyncEntity");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `MessageDataEntity`");
            db.execSQL("DELETE FROM `MessageSyncEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(MessageDataDao.class, Collections.<Class<?>>emptyList());
        map.put(MessageSyncDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public MessageDataDao getMessageDataDao() {
        if (_messageDataDao != null) {
            return _messageDataDao;
        }
        synchronized (this) {
            if (_messageDataDao == null) {
                _messageDataDao = new MessageDataDao_Impl(this);
            }
            return _messageDataDao;
        }
    }

    @Override
    public MessageSyncDao getMessageSyncDao() {
        if (_messageSyncDao != null) {
            return _messageSyncDao;
        }
        synchronized (this) {
            if (_messageSyncDao == null) {
                _messageSyncDao = new MessageSyncDao_Impl(this);
            }
            return _messageSyncDao;
        }
    }
}
