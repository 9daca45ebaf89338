package com.dorbebex.research.library.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorbebex.research.library.db.module.device.dao.AdvertiseDao_Impl;
import com.dorbebex.research.library.db.module.device.dao.DeviceDataDao_Impl;
import com.dorbebex.research.library.db.module.device.dao.DeviceProductDao_Impl;
import com.dorbebex.research.library.db.module.discover.dao.DiscoverArticlesDao_Impl;
import com.dorbebex.research.library.db.module.discover.dao.DiscoverListDao_Impl;
import com.dorbebex.research.library.db.module.home.dao.FriendDao_Impl;
import com.dorbebex.research.library.db.module.home.dao.ProjectDao_Impl;
import com.dorbebex.research.library.db.module.mine.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdvertiseDao;
import unnamed.DeviceDataDao;
import unnamed.DeviceProductDao;
import unnamed.DiscoverArticlesDao;
import unnamed.DiscoverListDao;
import unnamed.FriendDao;
import unnamed.ProjectDao;
import unnamed.UserDao;

/** Room's implementation of {@link HnAppDataBase} (schema version 4), in the form its compiler gives. */
public final class HnAppDataBase_Impl extends HnAppDataBase {
  private static final String[] TABLES = {"t_users", "t_device_product", "t_device_project",
      "t_device_list", "t_friend", "t_research", "t_device_advertise", "t_discover_list",
      "t_discover_articles"};

  private volatile UserDao _userDao;

  private volatile DeviceProductDao _deviceProductDao;

  private volatile DeviceDataDao _deviceDataDao;

  private volatile FriendDao _friendDao;

  private volatile ProjectDao _projectDao;

  private volatile AdvertiseDao _advertiseDao;

  private volatile DiscoverListDao _discoverListDao;

  private volatile DiscoverArticlesDao _discoverArticlesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `age` INTEGER NOT NULL, `loginTimestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_product` (`equipmentId` TEXT NOT NULL, `lang` TEXT NOT NULL, `equipmentName` TEXT, `equipmentImgUrl` TEXT, `equipmentImgUrls` TEXT, `deviceType` INTEGER, `deviceModel` TEXT, `deviceSerial` TEXT, `prdId` TEXT, `deepLink` TEXT, `buyLinkUrl` TEXT, `introduction` TEXT, `description` TEXT, `timestamp` INTEGER, `projects` TEXT, PRIMARY KEY(`equipmentId`, `lang`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_project` (`projectId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `image` TEXT, `isOpen` INTEGER NOT NULL, `timestamp` INTEGER, PRIMARY KEY(`projectId`, `deviceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_list` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `connectTime` INTEGER NOT NULL, `productType` INTEGER NOT NULL, `address` TEXT, `described` TEXT, `deviceModel` TEXT, `version` TEXT, `bindTime` TEXT, `url` TEXT, `certModel` TEXT, `serialNumber` TEXT, `project` TEXT, PRIMARY KEY(`id`, `userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_friend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friend_id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `remark_nickname` TEXT NOT NULL, `health_abnormal` INTEGER NOT NULL, `abnormal_date` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_research` (`project_id` TEXT NOT NULL, `name` TEXT NOT NULL, `english_name` TEXT NOT NULL, `category` TEXT NOT NULL, `creditCode` TEXT NOT NULL, `description` TEXT NOT NULL, `english_description` TEXT NOT NULL, `state` INTEGER NOT NULL, `image` TEXT NOT NULL, `agrNo` TEXT NOT NULL, `join_state` INTEGER NOT NULL, `project_domain` INTEGER NOT NULL, PRIMARY KEY(`project_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_advertise` (`id` TEXT NOT NULL, `deviceIntro` TEXT, `url` TEXT, `releaseStatus` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_discover_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `pageable` TEXT, `totalPages` INTEGER NOT NULL, `totalElements` INTEGER NOT NULL, `last` INTEGER NOT NULL, `sort` TEXT, `first` INTEGER NOT NULL, `numberOfElements` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `empty` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_discover_articles` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `image_banner` TEXT NOT NULL, `category` TEXT NOT NULL, `auth` TEXT NOT NULL, `url` TEXT NOT NULL, `field` INTEGER NOT NULL, `data_type` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5a1f0c6d9e2437a8c1e5f7a9b3d2c41')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5a1f0c6d9e2437a8c1e5f7a9b3d2c41", "6f0e2b8a4c7d1e3f5a9b0c2d4e6f8a1b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    }
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDao_Impl(this);
      }
      return _userDao;
    }
  }

  @Override
  public DeviceProductDao getDeviceDao() {
    if (_deviceProductDao != null) {
      return _deviceProductDao;
    }
    synchronized (this) {
      if (_deviceProductDao == null) {
        _deviceProductDao = new DeviceProductDao_Impl(this);
      }
      return _deviceProductDao;
    }
  }

  @Override
  public DeviceDataDao getDeviceDataDao() {
    if (_deviceDataDao != null) {
      return _deviceDataDao;
    }
    synchronized (this) {
      if (_deviceDataDao == null) {
        _deviceDataDao = new DeviceDataDao_Impl(this);
      }
      return _deviceDataDao;
    }
  }

  @Override
  public FriendDao getFriendDao() {
    if (_friendDao != null) {
      return _friendDao;
    }
    synchronized (this) {
      if (_friendDao == null) {
        _friendDao = new FriendDao_Impl(this);
      }
      return _friendDao;
    }
  }

  @Override
  public ProjectDao getProjectDao() {
    if (_projectDao != null) {
      return _projectDao;
    }
    synchronized (this) {
      if (_projectDao == null) {
        _projectDao = new ProjectDao_Impl(this);
      }
      return _projectDao;
    }
  }

  @Override
  public AdvertiseDao getAdvertiseDao() {
    if (_advertiseDao != null) {
      return _advertiseDao;
    }
    synchronized (this) {
      if (_advertiseDao == null) {
        _advertiseDao = new AdvertiseDao_Impl(this);
      }
      return _advertiseDao;
    }
  }

  @Override
  public DiscoverListDao getDiscoverListDao() {
    if (_discoverListDao != null) {
      return _discoverListDao;
    }
    synchronized (this) {
      if (_discoverListDao == null) {
        _discoverListDao = new DiscoverListDao_Impl(this);
      }
      return _discoverListDao;
    }
  }

  @Override
  public DiscoverArticlesDao getDiscoverArticlesDao() {
    if (_discoverArticlesDao != null) {
      return _discoverArticlesDao;
    }
    synchronized (this) {
      if (_discoverArticlesDao == null) {
        _discoverArticlesDao = new DiscoverArticlesDao_Impl(this);
      }
      return _discoverArticlesDao;
    }
  }
}
