package unnamed

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity

// Loads every stored plugin record, or nothing when the database is unavailable
suspend fun queryPluginInfos(): List<PluginInfoEntity> {
    val database = PluginDatabase.getInstance() ?: return emptyList()
    val dao = database.getPluginInfoDao()
    // The query takes no bind arguments. Its pooled instance is released in finally.
    val query = RoomSQLiteQuery.acquire("select * from PluginInfoEntity", 0)
    val roomDatabase = dao.roomDatabase
    // Room forbids this blocking read inside a suspending transaction.
    roomDatabase.assertNotSuspendingTransaction()
    // false: the cursor is not copied into memory, and null: no cancellation signal.
    val cursor: Cursor = DBUtil.query(roomDatabase, query, false, null)
    try {
        // If any column is missing, this throws before a single row is read.
        val pluginNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pluginNo")
        val pluginTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pluginType")
        val pluginNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pluginName")
        val resultCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resultCode")
        val latestVersionNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latestPluginVersionNO")
        val latestVersionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latestPluginVersionName")
        val latestVersionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latestPluginVersionCode")
        val forceUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "forceUpdate")
        val updateDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateDesc")
        val updateTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateType")
        val sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size")
        val downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl")
        val iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl")
        val signatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signature")
        val releaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "releaseTime")
        // Presized to the row count, so adding rows never grows the list.
        val list = ArrayList<PluginInfoEntity>(cursor.count)
        while (cursor.moveToNext()) {
            // pluginType is the only column read without a null check. The other fourteen map SQL
            // NULL to Kotlin null.
            list.add(
                PluginInfoEntity(
                    if (cursor.isNull(pluginNoIndex)) null else cursor.getString(pluginNoIndex),
                    cursor.getInt(pluginTypeIndex),
                    if (cursor.isNull(pluginNameIndex)) null else cursor.getString(pluginNameIndex),
                    if (cursor.isNull(resultCodeIndex)) null else cursor.getInt(resultCodeIndex),
                    if (cursor.isNull(latestVersionNoIndex)) null else cursor.getString(latestVersionNoIndex),
                    if (cursor.isNull(latestVersionNameIndex)) null else cursor.getString(latestVersionNameIndex),
                    if (cursor.isNull(latestVersionCodeIndex)) null else cursor.getLong(latestVersionCodeIndex),
                    if (cursor.isNull(forceUpdateIndex)) null else cursor.getInt(forceUpdateIndex),
                    if (cursor.isNull(updateDescIndex)) null else cursor.getString(updateDescIndex),
                    if (cursor.isNull(updateTypeIndex)) null else cursor.getInt(updateTypeIndex),
                    if (cursor.isNull(sizeIndex)) null else cursor.getLong(sizeIndex),
                    if (cursor.isNull(downloadUrlIndex)) null else cursor.getString(downloadUrlIndex),
                    if (cursor.isNull(iconUrlIndex)) null else cursor.getString(iconUrlIndex),
                    if (cursor.isNull(signatureIndex)) null else cursor.getString(signatureIndex),
                    if (cursor.isNull(releaseTimeIndex)) null else cursor.getLong(releaseTimeIndex)
                )
            )
        }
        return list
    } finally {
        // The cursor is closed before the query goes back to the pool, and both happen even when
        // mapping throws.
        cursor.close()
        query.release()
    }
}
