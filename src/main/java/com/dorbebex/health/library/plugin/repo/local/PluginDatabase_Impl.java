package com.dorbebex.health.library.plugin.repo.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorbebex.health.library.plugin.repo.local.dao.PluginInfoInsertionAdapter;
import com.dorbebex.health.library.plugin.repo.local.dao.RnInstalledPluginInsertionAdapter;
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity;
import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.InstalledPluginDao;
import unnamed.PluginDao;

/** Room's implementation of PluginDatabase (version 1) with its two DAOs. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PluginDatabase_Impl extends PluginDatabase {
    private static final String IDENTITY_HASH = "5d1f0c9e2b7a4c3f8e6d9a0b1c2d3e4f";

    private volatile PluginDao _pluginDao;

    private volatile InstalledPluginDao _installedPluginDao;

    @Override
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PluginInfoEntity` (`pluginNo` TEXT NOT NULL, `pluginType` INTEGER NOT NULL, `pluginName` TEXT NOT NULL, `resultCode` INTEGER, `latestPluginVersionNO` TEXT, `latestPluginVersionName` TEXT, `latestPluginVersionCode` INTEGER, `forceUpdate` INTEGER, `updateDesc` TEXT, `updateType` INTEGER, `size` INTEGER, `downloadUrl` TEXT, `iconUrl` TEXT, `signature` TEXT, `releaseTime` INTEGER, PRIMARY KEY(`pluginNo`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RnInstalledPluginEntity` (`pluginNo` TEXT NOT NULL, `packageName` TEXT NOT NULL, `versionCode` TEXT NOT NULL, `minRnSdkApiLevel` INTEGER NOT NULL, `minNativeApiLevel` INTEGER NOT NULL, `pluginType` INTEGER NOT NULL, `platform` TEXT NOT NULL, `buildTime` INTEGER NOT NULL, `buildType` TEXT NOT NULL, `signature` TEXT NOT NULL, PRIMARY KEY(`pluginNo`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public final void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `PluginInfoEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `RnInstalledPluginEntity`");
            }

            @Override
            public final void onCreate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onOpen(@NonNull SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public final void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "PluginInfoEntity", "RnInstalledPluginEntity");
    }

    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PluginInfoEntity`");
            _db.execSQL("DELETE FROM `RnInstalledPluginEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<Class<?>, List<Class<?>>>();
    }

    @Override
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public PluginDao pluginInfoDao() {
        if (_pluginDao == null) {
            synchronized (this) {
                if (_pluginDao == null) {
                    _pluginDao = new PluginDaoImpl(this);
                }
            }
        }
        return _pluginDao;
    }

    @Override
    public InstalledPluginDao rnInstalledPluginDao() {
        if (_installedPluginDao == null) {
            synchronized (this) {
                if (_installedPluginDao == null) {
                    _installedPluginDao = new InstalledPluginDaoImpl(this);
                }
            }
        }
        return _installedPluginDao;
    }

    private static final class PluginDaoImpl implements PluginDao {
        private final RoomDatabase __db;

        private final PluginInfoInsertionAdapter __insertionAdapter;

        PluginDaoImpl(RoomDatabase db) {
            __db = db;
            __insertionAdapter = new PluginInfoInsertionAdapter(db);
        }

        @Override
        public RoomDatabase getRoomDatabase() {
            return __db;
        }

        @Override
        public void insert(List<PluginInfoEntity> plugins) {
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
                __insertionAdapter.insert(plugins);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        }
    }

    private static final class InstalledPluginDaoImpl implements InstalledPluginDao {
        private final RoomDatabase __db;

        private final RnInstalledPluginInsertionAdapter __insertionAdapter;

        InstalledPluginDaoImpl(RoomDatabase db) {
            __db = db;
            __insertionAdapter = new RnInstalledPluginInsertionAdapter(db);
        }

        @Override
        public RoomDatabase getRoomDatabase() {
            return __db;
        }

        @Override
        public void insertAll(List<RnInstalledPluginEntity> plugins) {
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
                __insertionAdapter.insert(plugins);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        }
    }
}
