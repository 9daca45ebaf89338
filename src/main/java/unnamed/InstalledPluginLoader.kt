/*
 * Reads every installed plugin row straight from the plugin Room database with a hand-built query
 * and maps each cursor row to an entity. load blocks the calling thread until the query finishes
 * on the IO dispatcher, and returns an empty list when no database instance is available. The
 * cursor and the pooled query object are released in a finally block, whether the mapping succeeds
 * or throws.
 */
package unnamed

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 本地已安装 RN 插件查询器。
 */
object InstalledPluginLoader {

    /**
     * 直接读取 Room 中的本地已安装 RN 插件列表。
     *
     * @return 本地已安装插件列表；若插件库不可用，则返回空列表。
     */
    fun load(): List<RnInstalledPluginEntity> {
        return runBlocking(Dispatchers.IO) {
            val pluginDatabase = PluginDatabase.getInstance() ?: return@runBlocking emptyList()
            val dao = pluginDatabase.rnInstalledPluginDao()
            // The query has zero bind arguments; acquire takes the query object from Room's shared
            // pool, which is why it is released in the finally block.
            val query = RoomSQLiteQuery.acquire("select * from RnInstalledPluginEntity", 0)
            val roomDatabase = dao.roomDatabase
            // Room checks here that no suspending transaction is active in this context and throws
            // if one is.
            roomDatabase.assertNotSuspendingTransaction()
            // false means the cursor is not copied into memory first, and null means no
            // cancellation signal is used.
            val cursor: Cursor = query(roomDatabase, query, false, null)
            try {
                // Column indexes are looked up once by name before the loop; a missing column
                // throws before any row is read.
                val pluginNoIndex = getColumnIndexOrThrow(cursor, "pluginNo")
                val packageNameIndex = getColumnIndexOrThrow(cursor, "packageName")
                val versionCodeIndex = getColumnIndexOrThrow(cursor, "versionCode")
                val minRnSdkApiLevelIndex = getColumnIndexOrThrow(cursor, "minRnSdkApiLevel")
                val minNativeApiLevelIndex = getColumnIndexOrThrow(cursor, "minNativeApiLevel")
                val pluginTypeIndex = getColumnIndexOrThrow(cursor, "pluginType")
                val platformIndex = getColumnIndexOrThrow(cursor, "platform")
                val buildTimeIndex = getColumnIndexOrThrow(cursor, "buildTime")
                val buildTypeIndex = getColumnIndexOrThrow(cursor, "buildType")
                val signatureIndex = getColumnIndexOrThrow(cursor, "signature")
                // The list is presized to the cursor's row count.
                val list = ArrayList<RnInstalledPluginEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    // Text columns are read as nullable strings, while the numeric columns below
                    // are read with getInt and getLong without a null check.
                    val pluginNo = if (cursor.isNull(pluginNoIndex)) null else cursor.getString(pluginNoIndex)
                    val packageName = if (cursor.isNull(packageNameIndex)) null else cursor.getString(packageNameIndex)
                    val versionCode = if (cursor.isNull(versionCodeIndex)) null else cursor.getString(versionCodeIndex)
                    val minRnSdkApiLevel = cursor.getInt(minRnSdkApiLevelIndex)
                    val minNativeApiLevel = cursor.getInt(minNativeApiLevelIndex)
                    val pluginType = cursor.getInt(pluginTypeIndex)
                    val platform = if (cursor.isNull(platformIndex)) null else cursor.getString(platformIndex)
                    val buildTime = cursor.getLong(buildTimeIndex)
                    val buildType = if (cursor.isNull(buildTypeIndex)) null else cursor.getString(buildTypeIndex)
                    val signature = if (cursor.isNull(signatureIndex)) null else cursor.getString(signatureIndex)
                    // The entity is built from non-null text values, so a NULL in any of the six
                    // text columns ends the load with a NullPointerException, which leaves load
                    // after the finally block has run.
                    list.add(
                        RnInstalledPluginEntity(
                            pluginNo!!, packageName!!, versionCode!!, minRnSdkApiLevel, minNativeApiLevel,
                            pluginType, platform!!, buildTime, buildType!!, signature!!
                        )
                    )
                }
                // The list is the value of the runBlocking block and therefore the return value of
                // load.
                list
            } finally {
                cursor.close()
                query.release()
            }
        }
    }
}
