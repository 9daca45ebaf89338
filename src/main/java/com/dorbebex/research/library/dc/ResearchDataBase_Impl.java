/*
 * Defines the SQLite schema of a Room database with three tables and hands out one DAO of each
 * kind. createOpenHelper builds the open helper. Its callback creates, drops, opens and validates
 * the tables against schema version 3. createInvalidationTracker lists the same tables so that
 * queries on them can be observed, and clearAllTables empties them. The three table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a table that is added or renamed must change in all five.
 */
package com.dorbebex.research.library.dc;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorbebex.research.library.dc.dao.HeartRateDao_Impl;
import com.dorbebex.research.library.dc.dao.HnDayExpandDao_Impl;
import com.dorbebex.research.library.dc.dao.NormalBloodPressureDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.HeartRateDao;
import unnamed.HnDayExpandDao;
import unnamed.NormalBloodPressureDao;

public final class ResearchDataBase_Impl extends ResearchDataBase {
  /**
   * Each DAO field stays null until its getter first runs; volatile lets the getter's unlocked
   * null check see an instance that another thread has fully published.
   */
  private volatile HeartRateDao heartRateDao;

  private volatile NormalBloodPressureDao normalBloodPressureDao;

  private volatile HnDayExpandDao hnDayExpandDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 3 goes to the delegate, and RoomOpenHelper compares it with the stored version to
    // choose between create, migrate or plain open; the two hash strings after the delegate are
    // checked against the hash kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every data table's primary key starts with start_time and device_id, so rows with the
        // same start time from different devices coexist; IF NOT EXISTS makes a rerun over
        // existing tables harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_dc_rate` (`start_time` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `end_time` INTEGER, `sleep_dc` TEXT NOT NULL, `wake_dc` TEXT NOT NULL, `day_dc` TEXT NOT NULL, `is_cloud` INTEGER NOT NULL, PRIMARY KEY(`start_time`, `device_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_normal_blood_pressure` (`start_time` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `measureType` INTEGER, `highPressure` INTEGER, `lowPressure` INTEGER, `pulse` INTEGER, `activity` INTEGER, `symptom` INTEGER, `resultType` INTEGER, `planType` INTEGER, `hasECG` INTEGER NOT NULL, `calibration_state` INTEGER, `scene` INTEGER, `is_cloud` INTEGER NOT NULL, `calibration_highPressure` INTEGER, `calibration_lowPressure` INTEGER, PRIMARY KEY(`start_time`, `device_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_day_expand` (`start_time` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `riskRes` INTEGER, `bloodUp` INTEGER, `is_cloud` INTEGER NOT NULL, PRIMARY KEY(`start_time`, `device_id`, `userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row with id 42, holding the same string passed as the
        // first hash to RoomOpenHelper; INSERT OR REPLACE keeps it one row if creation repeats.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '811835093a09821340d8488191dbd589')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `t_dc_rate`");
        db.execSQL("DROP TABLE IF EXISTS `t_normal_blood_pressure`");
        db.execSQL("DROP TABLE IF EXISTS `t_day_expand`");
        // Callbacks hear of the destructive migration only after all three drops, so they see the
        // tables already gone; mCallbacks can be null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once the tables exist for a new database and forwards the event to each registered
        // callback in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database reference and invalidation tracker are set before user callbacks run, so a
        // callback that queries this database on open finds it ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Dropping FTS sync triggers before migrating is paired with an empty onPostMigrate, since
        // none of these tables is an FTS table whose triggers would need recreating.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each expected table is built from a column map in which the fourth Column argument is
        // the column's 1-based position in the primary key, and 0 means it is not a key column;
        // for t_dc_rate start_time is 1 and device_id is 2, matching PRIMARY KEY(start_time,
        // device_id).
        final HashMap<String, TableInfo.Column> _columnsTDcRate = new HashMap<String, TableInfo.Column>(7);
        _columnsTDcRate.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDcRate.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDcRate.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDcRate.put("sleep_dc", new TableInfo.Column("sleep_dc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDcRate.put("wake_dc", new TableInfo.Column("wake_dc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDcRate.put("day_dc", new TableInfo.Column("day_dc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDcRate.put("is_cloud", new TableInfo.Column("is_cloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTDcRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTDcRate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTDcRate = new TableInfo("t_dc_rate", _columnsTDcRate, _foreignKeysTDcRate, _indicesTDcRate);
        // TableInfo.read loads the actual columns, keys and indices from the open database, and
        // equals compares them with the expected shape, so an altered nullability, such as
        // end_time becoming NOT NULL, fails validation.
        final TableInfo _existingTDcRate = TableInfo.read(db, "t_dc_rate");
        if (!_infoTDcRate.equals(_existingTDcRate)) {
          // Validation stops at the first table that differs, and the message names the entity
          // class and prints both the expected and the found layouts.
          return new RoomOpenHelper.ValidationResult(false, "t_dc_rate(com.dorbebex.research.library.dc.entity.DcRateEntity).\n"
                  + " Expected:\n" + _infoTDcRate + "\n"
                  + " Found:\n" + _existingTDcRate);
        }
        // Sized for the 16 columns of t_normal_blood_pressure; apart from the key, only hasECG and
        // is_cloud are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTNormalBloodPressure = new HashMap<String, TableInfo.Column>(16);
        _columnsTNormalBloodPressure.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("measureType", new TableInfo.Column("measureType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("highPressure", new TableInfo.Column("highPressure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("lowPressure", new TableInfo.Column("lowPressure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("pulse", new TableInfo.Column("pulse", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("activity", new TableInfo.Column("activity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("symptom", new TableInfo.Column("symptom", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("resultType", new TableInfo.Column("resultType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("planType", new TableInfo.Column("planType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("hasECG", new TableInfo.Column("hasECG", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("calibration_state", new TableInfo.Column("calibration_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("scene", new TableInfo.Column("scene", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("is_cloud", new TableInfo.Column("is_cloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("calibration_highPressure", new TableInfo.Column("calibration_highPressure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNormalBloodPressure.put("calibration_lowPressure", new TableInfo.Column("calibration_lowPressure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTNormalBloodPressure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTNormalBloodPressure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTNormalBloodPressure = new TableInfo("t_normal_blood_pressure", _columnsTNormalBloodPressure, _foreignKeysTNormalBloodPressure, _indicesTNormalBloodPressure);
        final TableInfo _existingTNormalBloodPressure = TableInfo.read(db, "t_normal_blood_pressure");
        if (!_infoTNormalBloodPressure.equals(_existingTNormalBloodPressure)) {
          return new RoomOpenHelper.ValidationResult(false, "t_normal_blood_pressure(com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity).\n"
                  + " Expected:\n" + _infoTNormalBloodPressure + "\n"
                  + " Found:\n" + _existingTNormalBloodPressure);
        }
        final HashMap<String, TableInfo.Column> _columnsTDayExpand = new HashMap<String, TableInfo.Column>(6);
        _columnsTDayExpand.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDayExpand.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // userId is the third key column, so t_day_expand holds one row per start time, device and
        // user, unlike the two-column keys above.
        _columnsTDayExpand.put("userId", new TableInfo.Column("userId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDayExpand.put("riskRes", new TableInfo.Column("riskRes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDayExpand.put("bloodUp", new TableInfo.Column("bloodUp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDayExpand.put("is_cloud", new TableInfo.Column("is_cloud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTDayExpand = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTDayExpand = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTDayExpand = new TableInfo("t_day_expand", _columnsTDayExpand, _foreignKeysTDayExpand, _indicesTDayExpand);
        final TableInfo _existingTDayExpand = TableInfo.read(db, "t_day_expand");
        if (!_infoTDayExpand.equals(_existingTDayExpand)) {
          return new RoomOpenHelper.ValidationResult(false, "t_day_expand(com.dorbebex.research.library.dc.entity.HnDayExpandEntity).\n"
                  + " Expected:\n" + _infoTDayExpand + "\n"
                  + " Found:\n" + _existingTDayExpand);
        }
        // Reached only when all three tables match, and the true result lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "811835093a09821340d8488191dbd589", "b32bc550b6fa3910e256cf1e780197b3");
    // The helper receives the configured file name and the callback above, and it is built by the
    // factory in the configuration, so the caller chooses the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so only writes to
    // the three named tables trigger invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_dc_rate","t_normal_blood_pressure","t_day_expand");
  }

  @Override
  public void clearAllTables() {
    // A call on the main thread is rejected before any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction, so if any throws, the finally block ends it
      // without the success mark and none of the deletions are kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_dc_rate`");
      _db.execSQL("DELETE FROM `t_normal_blood_pressure`");
      _db.execSQL("DELETE FROM `t_day_expand`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the logged changes into the main
      // file, and VACUUM then reclaims the freed pages; VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Every DAO is registered with an empty list, so none of the three needs a type converter.
    _typeConvertersMap.put(HeartRateDao.class, Collections.emptyList());
    _typeConvertersMap.put(NormalBloodPressureDao.class, Collections.emptyList());
    _typeConvertersMap.put(HnDayExpandDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both the spec set and the migration list are empty, so Room adds no automatic migrations for
    // this schema.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public HeartRateDao getDCReportDao() {
    // Double-checked lazy creation: once the DAO exists, the fast path skips the lock, and the
    // second check under the lock stops two racing threads from each creating one, so every call
    // returns the same DAO bound to this database.
    if (heartRateDao != null) {
      return heartRateDao;
    } else {
      synchronized(this) {
        if(heartRateDao == null) {
          heartRateDao = new HeartRateDao_Impl(this);
        }
        return heartRateDao;
      }
    }
  }

  @Override
  public NormalBloodPressureDao getNormalBPDao() {
    // Same double-checked creation as getDCReportDao, giving one shared blood pressure DAO per
    // database instance.
    if (normalBloodPressureDao != null) {
      return normalBloodPressureDao;
    } else {
      synchronized(this) {
        if(normalBloodPressureDao == null) {
          normalBloodPressureDao = new NormalBloodPressureDao_Impl(this);
        }
        return normalBloodPressureDao;
      }
    }
  }

  @Override
  public HnDayExpandDao getHnDayExpandDao() {
    // Same double-checked creation again, giving one shared HnDayExpandDao per database instance.
    if (hnDayExpandDao != null) {
      return hnDayExpandDao;
    } else {
      synchronized(this) {
        if(hnDayExpandDao == null) {
          hnDayExpandDao = new HnDayExpandDao_Impl(this);
        }
        return hnDayExpandDao;
      }
    }
  }
}
