/*
 * Builds and holds one Room database for AccountEntity rows and hands out its AccountDao.
 * getInstance creates it lazily through createDatabase and caches it in a volatile field under
 * double-checked locking. createDatabase reads the file name and passphrase from a config bundle,
 * asking AppContextHolder when the bundle has no passphrase.
 */
package com.dorbebex.health.library.account.repository.local

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorbebex.health.library.util.db.safe.SafeSupportFactory
import unnamed.AccountDao
import unnamed.AccountEntity
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DbConfigProvider
import unnamed.ThreadPools

/**
 * @Description 数据库管理类，提供数据库实例
 */
@Database(
    entities = [
        AccountEntity::class
    ],
    version = 9,
    exportSchema = false
)
abstract class HnAccountDataBase : RoomDatabase() {

    abstract fun getAccountDao(): AccountDao

    companion object {

        @Volatile
        private var sInstance: HnAccountDataBase? = null

        /**
         * The first unlocked read skips the lock once the field is set. The re-check inside
         * synchronized stops two racing threads from both building a database. If createDatabase
         * throws, the field stays null and the next call tries again.
         */
        fun getInstance(): HnAccountDataBase? = sInstance
            ?: synchronized(this) {
                sInstance ?: createDatabase().also { sInstance = it }
            }

        fun createDatabase(): HnAccountDataBase {
            AppLogger.logInfo(
                "createDbBuilder",
                "EncryptDb:${AppContextHolder.encryptDb} name:hn_account_data.db isCheckUserId:false"
            )
            val bundle = DbConfigProvider.getConfigBundle("hn_account_data.db")
            val dbName = bundle.getString("passDbName") ?: "hn_account_data.db"

            // The bundle value wins. AppContextHolder is asked only when the bundle has no
            // passphrase entry.
            var passPhrase = bundle.getString("passphrase")
            if (passPhrase == null) {
                AppLogger.logWarn("createDbBuilder", "contentResolver error passphrase hn_account_data.db")
                passPhrase = AppContextHolder.getPassphrase("hn_account_data.db")
            }
            AppLogger.logSimple(
                "createDbBuilder",
                "createDbBuilder $dbName"
            )
            // A null or empty passphrase gives a null factory, so Room falls back to its default
            // open helper instead of SafeSupportFactory.
            val factory: SafeSupportFactory? = if (passPhrase.isNullOrEmpty()) {
                null
            } else {
                SafeSupportFactory(passPhrase.toByteArray(), null, false)
            }

            val context = AppContextHolder.getContext()
            // Any version change without a migration drops and recreates the tables. Invalidation
            // is shared with other instances that open the same file.
            return Room.databaseBuilder(
                context, HnAccountDataBase::class.java, dbName
            ).fallbackToDestructiveMigration().openHelperFactory(factory)
                .setTransactionExecutor(ThreadPools.EXECUTOR).setQueryExecutor(ThreadPools.EXECUTOR)
                .enableMultiInstanceInvalidation().build()
        }

    }
}
