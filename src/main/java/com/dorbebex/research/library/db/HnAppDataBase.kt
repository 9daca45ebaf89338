/*
 * Builds and hands out one shared Room database over nine entity classes, optionally encrypted
 * with SafeSupportFactory. getInstance guards the volatile instance field with double-checked
 * locking and calls buildDatabase only while no instance exists. buildDatabase reads the file name
 * and passphrase from the bundle DbConfigProvider returns for the database name, falling back to
 * AppContextHolder for the passphrase. Version 4 is reached from 1, 2 or 3 through three chained
 * migrations that use the table-name constants declared here.
 */
package com.dorbebex.research.library.db

import android.os.BaseBundle
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.dorbebex.health.library.util.db.safe.SafeSupportFactory
import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import com.dorbebex.research.library.db.module.discover.entity.DiscoverArticlesEntity
import com.dorbebex.research.library.db.module.discover.entity.DiscoverListEntity
import com.dorbebex.research.library.db.module.home.entity.FriendEntity
import com.dorbebex.research.library.db.module.home.entity.ProjectEntity
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DbConfigProvider
import unnamed.DeviceDataDao
import unnamed.DeviceProductDao
import unnamed.DiscoverArticlesDao
import unnamed.DiscoverListDao
import unnamed.AdvertiseDao
import unnamed.FriendDao
import unnamed.ProjectDao
import unnamed.ThreadPools
import unnamed.UserDao
import unnamed.UserEntity
import java.util.concurrent.Executor

/**
 * Raising version needs a matching Migration in addMigrations, or fallbackToDestructiveMigration
 * drops and recreates the tables and their rows are lost.
 */
@Database(
    entities = [
        UserEntity::class,
        DeviceProductEntity::class, DeviceProjectEntity::class, DeviceEntity::class,
        FriendEntity::class, ProjectEntity::class, AdvertiseEntity::class,
        DiscoverListEntity::class, DiscoverArticlesEntity::class
    ],
    version = 4,
    exportSchema = true
)
abstract class HnAppDataBase : RoomDatabase() {
    abstract val userDao: UserDao
    /**
     * deviceDao returns a DeviceProductDao, the interface DeviceProductDao_Impl implements over
     * the product and project tables.
     */
    abstract val deviceDao: DeviceProductDao
    abstract val deviceDataDao: DeviceDataDao
    abstract val friendDao: FriendDao
    abstract val projectDao: ProjectDao
    abstract val advertiseDao: AdvertiseDao
    abstract val discoverListDao: DiscoverListDao
    abstract val discoverArticlesDao: DiscoverArticlesDao

    companion object {
        // 科研模块数据库名称
        private const val FEATURE_DB_NAME = "hn_app_database.db"

        // 数据表名
        const val TABLE_FRIEND = "t_friend"
        /**
         * These constants feed the migration SQL, so renaming one changes which table the ALTER
         * and CREATE statements touch.
         */
        const val TABLE_PROJECT = "t_research"
        const val TABLE_ARTICLES = "t_discover_articles"

        /**
         * Volatile, so a thread that skips the lock still sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: HnAppDataBase? = null
        /**
         * Room chains these by version, so a version-1 file runs 1 to 2, then 2 to 3, then 3 to 4.
         */
        private val MIGRATION_1_2 = Migration(1, 2, Migration1To2)
        private val MIGRATION_2_3 = Migration(2, 3, Migration2To3)
        private val MIGRATION_3_4 = Migration(3, 4, Migration3To4)
        /**
         * 防止重复创建实例，可调用该方法安全创建
         */
        fun getInstance(): HnAppDataBase? {
            // The outer check skips locking once built; the inner check stops two threads that
            // both saw null from each building a database.
            instance ?: synchronized(this) {
                instance ?: buildDatabase()?.let { database ->
                    instance = database
                }
            }
            return instance
        }

        /**
         * 创建加密数据库实例
         */
        fun buildDatabase(): HnAppDataBase? {
            val name = FEATURE_DB_NAME
            AppLogger.logInfoMsg(
                "createDbBuilder",
                "EncryptDb:" + AppContextHolder.appTag + " name:" + name + " isCheckUserId:false"
            )
            val bundle: BaseBundle = DbConfigProvider.getBundle(name)
            // Without a passDbName key, the default file name is opened.
            val passDbName: String = bundle.getString("passDbName") ?: name

            var passphrase: String? = bundle.getString("passphrase")
            if (passphrase == null) {
                AppLogger.logWarningMsg(
                    "createDbBuilder",
                    "contentResolver error passphrase $name"
                )
                // A passphrase missing from the bundle is logged, then taken from AppContextHolder
                // for the same name.
                passphrase = AppContextHolder.getPassphraseFor(name)
            }
            AppLogger.logDebugMsg(
                "createDbBuilder",
                "createDbBuilder $passDbName" )

            // A null or empty passphrase leaves factory null, so no SafeSupportFactory is
            // installed; otherwise its UTF-8 bytes are the key.
            val factory: SafeSupportFactory? = if (passphrase.isNullOrEmpty()) {
                null
            } else {
                SafeSupportFactory(passphrase.toByteArray(Charsets.UTF_8), null, false)
            }
            val singleThreadExecutor: Executor = ThreadPools.EXECUTOR
            // The added migrations take precedence; the destructive fallback applies only when
            // none of them covers the version change. One executor serves both transactions and
            // queries.
            return Room.databaseBuilder(AppContextHolder.getContext(), HnAppDataBase::class.java, passDbName)
                    .fallbackToDestructiveMigration()
                    .openHelperFactory(factory)
                    .setTransactionExecutor(singleThreadExecutor) //事务线程池
                    .setQueryExecutor(singleThreadExecutor) //查询线程池
                    .enableMultiInstanceInvalidation()
                    .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4)
                    .build()
        }

    }
}
