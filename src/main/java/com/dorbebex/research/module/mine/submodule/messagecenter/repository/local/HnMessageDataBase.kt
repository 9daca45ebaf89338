/*
 * Builds and hands out one Room database per process for the message center, holding message rows
 * and sync rows. getInstance creates it lazily under a lock through createDatabase. createDatabase
 * needs a signed-in user id, derives a per-user file name from it and reads an optional stored
 * config that may replace that name and supply the passphrase; without one it takes a passphrase
 * from AppContextHolder. When there is no user id, nothing is built, callers get null, and
 * getInstance tries again on its next call. In the dev and demo environments each query Room runs
 * is also logged with its arguments filled in.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.repository.local

import android.os.BaseBundle

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.util.db.safe.SafeSupportFactory
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageSyncEntity

import java.util.concurrent.Executors

import kotlin.text.Charsets

import unnamed.AccountUtils
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DbConfigProvider
import unnamed.DbNameUtils
import unnamed.MessageDataDao
import unnamed.MessageSyncDao
import unnamed.ProcessInfoUtil
import unnamed.ThreadPools

@Database(
    entities = [MessageDataEntity::class, MessageSyncEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * Schema version 1 with the two entity tables; callers reach the tables only through the two DAO
 * getters at the bottom.
 */
abstract class HnMessageDataBase : RoomDatabase() {

    companion object {
        /**
         * Volatile so that a thread reading the field outside the lock sees the fully built
         * database, not a half-published one.
         */
        @Volatile
        private var instance: HnMessageDataBase? = null
        private const val DB_NAME_SUFFIX = "_hn_message.db"

        /**
         * Double-checked locking: only the first caller that finds the field empty builds the
         * database, and later callers take the fast path. A null result from createDatabase leaves
         * the field empty, so a call made after sign-in builds it then.
         */
        fun getInstance(): HnMessageDataBase? {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = createDatabase()
                    }
                }
            }
            return instance
        }

        fun createDatabase(): HnMessageDataBase? {
            val userId: String? = AccountUtils.getUserId(HnAccountManager)
            AppLogger.info(
                "createDbBuilder",
                "EncryptDb:" + AppContextHolder.encryptDb + " name:" + DB_NAME_SUFFIX + " isCheckUserId:true"
            )
            val builder: RoomDatabase.Builder<HnMessageDataBase>?
            if (userId.isNullOrEmpty()) {
                AppLogger.logWithFallback(
                    "createDbBuilder",
                    ProcessInfoUtil.getProcessName() + " dbName:" + DB_NAME_SUFFIX + " create error, userId null",
                    null
                )
                builder = null
            } else {
                var dbName: String? =
                    if (userId.isNullOrEmpty()) DB_NAME_SUFFIX else DbNameUtils.join(userId, DB_NAME_SUFFIX)
                // A stored config may override the database name and supply the passphrase
                val bundle: BaseBundle? = if (dbName == null) null else DbConfigProvider.getDbConfig(dbName)
                if (bundle != null) {
                    // Only a non-null passDbName changes the name; a config that carries just a
                    // passphrase keeps the per-user name joined from the user id and the suffix.
                    val passDbName = bundle.getString("passDbName")
                    if (passDbName != null) {
                        dbName = passDbName
                    }
                }
                dbName!!
                var passphrase: String? = bundle?.getString("passphrase")
                // The passphrase comes from the config first. When the config is missing or has no
                // passphrase, it is looked up from AppContextHolder by the suffix instead.
                if (passphrase == null) {
                    AppLogger.error("createDbBuilder", "contentResolver error passphrase " + DB_NAME_SUFFIX)
                    passphrase = AppContextHolder.getDbPassphrase(DB_NAME_SUFFIX)
                }
                AppLogger.debug("createDbBuilder", "createDbBuilder $dbName")
                // An empty or null passphrase gives a null factory, so Room opens the file with
                // its default open helper rather than SafeSupportFactory.
                val factory = if (!passphrase.isNullOrEmpty()) {
                    SafeSupportFactory(passphrase.toByteArray(Charsets.UTF_8), null, false)
                } else {
                    null
                }
                val dbExecutor = ThreadPools.EXECUTOR
                // On a schema version change with no migration, destructive fallback drops and
                // rebuilds the tables and loses stored messages. One executor serves both queries
                // and transactions. Multi-instance invalidation lets other processes that open
                // this file see changes made here.
                builder = Room.databaseBuilder(AppContextHolder.getContext(), HnMessageDataBase::class.java, dbName)
                    .fallbackToDestructiveMigration()
                    .openHelperFactory(factory)
                    .setTransactionExecutor(dbExecutor)
                    .setQueryExecutor(dbExecutor)
                    .enableMultiInstanceInvalidation()
            }
            if (AppContextHolder.getEnvironment() == "dev" || AppContextHolder.getEnvironment() == "demo") {
                if (builder != null) {
                    // Example: "DELETE FROM MessageDataEntity WHERE id=?" with args ["m1"] is
                    // logged as "DELETE FROM MessageDataEntity WHERE id='m1'". Each argument
                    // replaces the first remaining ?, so the arguments fill in order.
                    val callback = RoomDatabase.QueryCallback { sqlQuery, bindArgs ->
                        var fullQuery = sqlQuery
                        for (arg in bindArgs) {
                            val replacement = when (arg) {
                                is String -> "'$arg'"
                                is Int, is Long, is Double -> arg.toString()
                                null -> "NULL"
                                else -> "'$arg'"
                            }
                            fullQuery = fullQuery.replaceFirst("?", replacement)
                        }
                        AppLogger.logWithFallback("SQL_LOG", "Executed SQL: $fullQuery", null)
                    }
                    val executor = Executors.newSingleThreadExecutor()
                    builder.setQueryCallback(callback, executor)
                    return builder.build()
                }
            }
            return builder?.build()
        }
    }

    abstract fun getMessageDataDao(): MessageDataDao

    abstract fun getMessageSyncDao(): MessageSyncDao
}
