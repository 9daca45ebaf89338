/*
 * Defines a Room database holding three tables and serves one instance per signed-in account.
 * getInstance reads the current user id on each call and rebuilds through buildDatabase when no
 * instance exists or the user has changed. buildDatabase derives the file name from the user id,
 * lets a config bundle override that name and supply the passphrase, and opens the file through
 * SafeSupportFactory when a passphrase is available. Dev and demo builds attach an SQL logging
 * callback, and only other builds register the two migrations.
 */
package com.dorbebex.research.library.dc

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.util.db.safe.SafeSupportFactory
import com.dorbebex.research.library.dc.entity.DcRateEntity
import com.dorbebex.research.library.dc.entity.HnDayExpandEntity
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity
import java.util.concurrent.Executors
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DbConfigProvider
import unnamed.DbNameUtils
import unnamed.HealthLogger
import unnamed.HeartRateDao
import unnamed.HnDayExpandDao
import unnamed.NormalBloodPressureDao
import unnamed.ProcessInfoUtil
import unnamed.ThreadPools

@Database(
    entities =
    [
        DcRateEntity::class,
        NormalBloodPressureEntity::class,
        HnDayExpandEntity::class
    ],
    version = 3,
    exportSchema = true
)
abstract class ResearchDataBase : RoomDatabase() {
    abstract fun getDCReportDao(): HeartRateDao

    abstract fun getNormalBPDao(): NormalBloodPressureDao

    abstract fun getHnDayExpandDao(): HnDayExpandDao

    companion object {
        /**
         * Serves three roles: the suffix passed to DbNameUtils, the fallback file name, and the
         * key for the default passphrase.
         */
        private const val DB_NAME_SUFFIX = "hn_dc_database.db"

        private const val TAG = "HnDCDataBase"

        @Volatile
        private var instance: ResearchDataBase? = null

        @Volatile
        private var instanceUserId: String? = null
        /**
         * Double-checked locking on the volatile field builds at most one instance per signed-in
         * user. A null result (no signed-in user) is not cached, so later calls try again.
         */
        fun getInstance(): ResearchDataBase? {
            val userId = HealthLogger.getAccountModelUserId(HnAccountManager)
            if (instance == null || instanceUserId != userId) {
                synchronized(this) {
                    if (instance == null || instanceUserId != userId) {
                        instance = buildDatabase()
                        instanceUserId = userId
                    }
                }
            }
            return instance
        }

        /**
         * Creates the blood pressure table with the composite key (start_time, device_id); IF NOT
         * EXISTS lets it run on a file where the table already exists.
         */
        private val MIGRATION_1_2: Migration = Migration(1, 2) {
            it.execSQL(
                "CREATE TABLE IF NOT EXISTS `t_normal_blood_pressure` ( " + "`start_time` INTEGER NOT NULL, `device_id` TEXT NOT NULL, " + "`measureType` INTEGER, " + "`highPressure` INTEGER, " + "`lowPressure` INTEGER, " + "`pulse` INTEGER, " + "`activity` INTEGER, " + "`symptom` INTEGER, " + "`resultType` INTEGER, " + "`planType` INTEGER, " + "`hasECG` INTEGER NOT NULL, " + "`calibration_state` INTEGER, " + "`scene` INTEGER, " + "`is_cloud` INTEGER NOT NULL, " + "PRIMARY KEY(`start_time`, `device_id`))"
            )
        }
        private val MIGRATION_2_3: Migration = Migration(2, 3) {
            // The added columns have no default, so existing rows read NULL for both calibration
            // values.
            it.execSQL("ALTER TABLE 't_normal_blood_pressure' ADD COLUMN 'calibration_highPressure' INTEGER ")
            it.execSQL("ALTER TABLE 't_normal_blood_pressure' ADD COLUMN 'calibration_lowPressure' INTEGER")
            // t_day_expand adds userId to its key, so one device and start time can hold a row per
            // user.
            it.execSQL(
                "CREATE TABLE IF NOT EXISTS t_day_expand (" +
                        "    start_time INTEGER NOT NULL," +
                        "    device_id TEXT NOT NULL," +
                        "    userId TEXT NOT NULL," +
                        "    riskRes INTEGER," +
                        "    bloodUp INTEGER," +
                        "    is_cloud INTEGER NOT NULL," +
                        "    PRIMARY KEY(start_time, device_id, userId)" +
                        ")"
            )
            AppLogger.logWarn(TAG, "从版本2，升级到版本3")
        }

        private fun buildDatabase(): ResearchDataBase? {
            // Reads the user id again instead of taking it from getInstance, so the file is named
            // for whoever is signed in at build time.
            val userId = HealthLogger.getAccountModelUserId(HnAccountManager)
            AppLogger.logInfo(
                "createDbBuilder",
                "EncryptDb:" + AppContextHolder.encryptDb + " name:" + DB_NAME_SUFFIX + " isCheckUserId:true"
            )

            val dbBuilder: Builder<ResearchDataBase>?

            if (userId.isNullOrEmpty()) {
                AppLogger.logWithFallback(
                    "createDbBuilder",
                    "${ProcessInfoUtil.getThreadInfo()} dbName:$DB_NAME_SUFFIX create error, userId null",
                    null
                )
                dbBuilder = null
            } else {
                var dbName =
                    if (userId.isNullOrEmpty()) DB_NAME_SUFFIX else DbNameUtils.getDbName(userId, DB_NAME_SUFFIX)

                var factory: SafeSupportFactory? = null
                // The bundle is looked up by the user-derived name, before any passDbName override
                // is applied.
                val bundle = if (dbName == null) null else DbConfigProvider.instance.getBundle(dbName)
                if (bundle != null) {
                    // 看看bundle有没有passDbName字段，有就用
                    val passDbName = bundle.getString("passDbName")
                    if (passDbName != null) {
                        dbName = passDbName
                    }
                }
                // If DbNameUtils returned null and no bundle override applied, this assertion
                // throws NullPointerException.
                dbName!!
                var passphrase = bundle?.getString("passphrase")
                if (passphrase == null) {
                    AppLogger.logWarn(
                        "createDbBuilder", "contentResolver error passphrase $DB_NAME_SUFFIX"
                    )
                    // A missing bundle or missing passphrase entry falls back to the default
                    // passphrase for the suffix.
                    passphrase =
                        AppContextHolder.getDefaultPassphrase(DB_NAME_SUFFIX)
                }
                AppLogger.logSimple(
                    "createDbBuilder",
                    "createDbBuilder $dbName"
                )
                // A null or empty passphrase leaves factory null, and Room then uses its default,
                // unencrypted open helper.
                if (!passphrase.isNullOrEmpty()) {
                    val bytes: ByteArray = passphrase.toByteArray()
                    factory = SafeSupportFactory(bytes, null, false)
                }
                // Queries and transactions share ThreadPools.EXECUTOR, and multi-instance
                // invalidation tells other processes' instances when tables change.
                dbBuilder = Room.databaseBuilder(
                    AppContextHolder.getContext(),
                    ResearchDataBase::class.java, dbName
                )
                    .fallbackToDestructiveMigration().openHelperFactory(factory)
                    .setTransactionExecutor(ThreadPools.EXECUTOR)
                    .setQueryExecutor(ThreadPools.EXECUTOR)
                    .enableMultiInstanceInvalidation()
            }

            // This branch adds no migrations, so a version change falls through to
            // fallbackToDestructiveMigration and the tables are recreated.
            return if (AppContextHolder.getBuildType() == "dev" || AppContextHolder.getBuildType() == "demo") {
                // 创建Room数据库构建器并添加SQL执行回调
                dbBuilder?.setQueryCallback(
                    object : QueryCallback {
                        // Inlines bind arguments into the SQL for logging, e.g. "a = ? AND b = ?"
                        // with ["x", 5] becomes "a = 'x' AND b = 5".
                        override fun onQuery(sqlQuery: String, bindArgs: List<Any?>) {
                            var sqlQuery = sqlQuery
                            // 在控制台输出最终执行的SQL语句（替换参数）
                            for (arg in bindArgs) {
                                val value = if (arg is String) {
                                    "'$arg'"
                                } else if (arg is Int || arg is Long || arg is Double) {
                                    arg.toString()
                                } else if (arg == null) {
                                    "NULL"
                                } else {
                                    // 对于其他类型，使用字符串表示
                                    "'$arg'"
                                }
                                // Arguments are consumed in order, each replacing the first
                                // remaining literal "?", not a regex match.
                                sqlQuery = sqlQuery.replaceFirst("?", value)
                            }
                            AppLogger.logWithFallback("SQL_LOG", "Executed SQL: $sqlQuery", null)
                        }
                    },
                    Executors.newSingleThreadExecutor()
                )
                    ?.build()
            } else {
                // Release-type builds register both migrations, so upgrades from versions 1 or 2
                // keep their data.
                dbBuilder?.addMigrations(MIGRATION_1_2, MIGRATION_2_3)?.build()
            }
        }
    }
}
