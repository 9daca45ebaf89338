/*
 * Sets up the Room database that holds the single AccountEntity table at schema version 6.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates the
 * table, then passes that callback to the configuration's SQLite helper factory. The CREATE
 * statement in createAllTables and the expected TableInfo in onValidateSchema describe the same 28
 * columns and must be edited together, or opening an existing file fails validation. The
 * invalidation tracker watches only AccountEntity, and clearAllTables empties that table and then
 * compacts the file. No auto-migrations or auto-migration specs are registered.
 */
package com.dorbebex.health.library.account.old;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.LegacyAccountDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HnAccountOldDataBase_Impl extends HnAccountOldDataBase {
    @Override
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Delegate(6) gives the schema version that Room compares with the file's stored version
        // to choose between creating, migrating or simply opening. Of the two hash strings passed
        // after the delegate, the first must equal the value that createAllTables writes into
        // room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public final void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // userId is the only primary-key column and is NOT NULL. Every INTEGER and REAL
                // column is NOT NULL as well, so each row needs a value for all of them, while the
                // TEXT columns other than userId accept null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AccountEntity` (`userId` TEXT NOT NULL, `openId` TEXT, `headPictureUrl` TEXT, `nickName` TEXT, `birthDate` TEXT, `gender` TEXT, `accessToken` TEXT, `refreshToken` TEXT, `homeCountry` TEXT, `registerCountry` TEXT, `syncHealthData` INTEGER NOT NULL, `syncPersonalInfo` INTEGER NOT NULL, `syncSportData` INTEGER NOT NULL, `temperatureUnit` INTEGER NOT NULL, `unit` INTEGER NOT NULL, `height` INTEGER NOT NULL, `weight` REAL NOT NULL, `goalActive` INTEGER NOT NULL, `goalNum` INTEGER NOT NULL, `goalWeight` REAL NOT NULL, `goalSleep` INTEGER NOT NULL, `listType` INTEGER NOT NULL, `overUserInfo` INTEGER NOT NULL, `healthType` INTEGER NOT NULL, `synchronisedTime` TEXT, `userInfoUpdateTime` TEXT, `recommendByPerson` INTEGER NOT NULL, `recommendBySport` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps room_master_table at one row, so running
                // creation again overwrites the stored hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d91ad051d37d61dac7d7541a1163ec4')");
            }

            @Override
            public final void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Only AccountEntity is dropped and room_master_table stays. Registered callbacks
                // are told about the destructive migration only after the drop.
                _db.execSQL("DROP TABLE IF EXISTS `AccountEntity`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback mCallback : mCallbacks) {
                        mCallback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback mCallback : mCallbacks) {
                        mCallback.onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // mDatabase is assigned and the invalidation tracker is initialised before the
                // user callbacks run, so an onOpen callback already sees a usable database and
                // working change tracking.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback mCallback : mCallbacks) {
                        mCallback.onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // Removes the FTS content-sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty, so no work follows a migration here.
            @Override
            public final void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // The capacity of 28 matches the 28 columns put below.
                final HashMap<String, TableInfo.Column> _columnsAccountEntity = new HashMap<String, TableInfo.Column>(28);
                // The arguments are the name, declared type, not-null flag, primary-key position
                // and default value. Only userId has position 1; position 0 on every other column
                // means it is not part of the key.
                _columnsAccountEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("openId", new TableInfo.Column("openId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("headPictureUrl", new TableInfo.Column("headPictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("homeCountry", new TableInfo.Column("homeCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("registerCountry", new TableInfo.Column("registerCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("syncHealthData", new TableInfo.Column("syncHealthData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("syncPersonalInfo", new TableInfo.Column("syncPersonalInfo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("syncSportData", new TableInfo.Column("syncSportData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("temperatureUnit", new TableInfo.Column("temperatureUnit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("goalActive", new TableInfo.Column("goalActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("goalNum", new TableInfo.Column("goalNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("goalWeight", new TableInfo.Column("goalWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("goalSleep", new TableInfo.Column("goalSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("listType", new TableInfo.Column("listType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("overUserInfo", new TableInfo.Column("overUserInfo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("healthType", new TableInfo.Column("healthType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("synchronisedTime", new TableInfo.Column("synchronisedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("userInfoUpdateTime", new TableInfo.Column("userInfoUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("recommendByPerson", new TableInfo.Column("recommendByPerson", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountEntity.put("recommendBySport", new TableInfo.Column("recommendBySport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccountEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccountEntity = new HashSet<TableInfo.Index>(0);
                // The expected table has no foreign keys and no indices, so a foreign key or index
                // found in the file makes the comparison fail.
                final TableInfo _infoAccountEntity = new TableInfo("AccountEntity", _columnsAccountEntity, _foreignKeysAccountEntity, _indicesAccountEntity);
                final TableInfo _existingAccountEntity = TableInfo.read(_db, "AccountEntity");
                // Any difference in a column's name, type affinity, nullability or key position
                // fails the check. For example, weight stored as INTEGER instead of REAL returns
                // valid=false, with a message that prints both descriptions.
                if (!_infoAccountEntity.equals(_existingAccountEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "AccountEntity(com.dorbebex.health.library.account.old.AccountEntity).\n"
                            + " Expected:\n" + _infoAccountEntity + "\n"
                            + " Found:\n" + _existingAccountEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0d91ad051d37d61dac7d7541a1163ec4", "774c10572da76c79460ece9b7e0de9e6");
        // The helper takes configuration.name as its file name, so a null name gives an in-memory
        // database. The RoomOpenHelper callback above receives its create, upgrade and open
        // events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only AccountEntity is tracked, with no shadow tables or views, so observers hear about
        // changes to that table alone.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AccountEntity");
    }

    @Override
    public final void clearAllTables() {
        // Refuses to run on the main thread, because the delete and the VACUUM can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, endTransaction in finally rolls it back, because
            // setTransactionSuccessful was never reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AccountEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction closes, a full WAL checkpoint moves pending pages into the
            // main file and VACUUM then shrinks it. VACUUM is skipped while an outer transaction
            // is still open, because SQLite does not allow it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The empty list means no converter instance has to be passed to the builder for
        // LegacyAccountDao.
        _typeConvertersMap.put(LegacyAccountDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // A fresh empty list is returned and the spec map is never read, so this class applies no
        // automatic migration.
        return new ArrayList<Migration>();
    }

    @Override
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, so no auto-migration spec has to be supplied when the database is built.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }
}
