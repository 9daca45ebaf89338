/*
 * Reads all plugin rows through Room's low-level query API and maps each row into a
 * PluginInfoEntity by hand. It acquires a pooled RoomSQLiteQuery and runs it to get a Cursor. It
 * then resolves every column index by name once and walks the cursor to build the list. The cursor
 * and the pooled query are released in finally, so both are returned whether the read succeeds or
 * throws.
 */
package unnamed

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity

// Loads every stored plugin record, or nothing when the database is unavailable
suspend fun queryPluginInfos(): List<PluginInfoEntity> {
    val database = PluginDatabase.getInstance() ?: return emptyList()
    val dao = database.pluginInfoDao()
    // The second argument is the bind-argument count, which is 0 because the SQL has no
    // placeholders. The object comes from Room's shared pool and must be released after use.
    val query = RoomSQLiteQuery.acquire("select * from PluginInfoEntity", 0)
    val roomDatabase = dao.roomDatabase
    // Room throws here if the caller is inside a suspending transaction, because this read runs
    // directly on the current thread.
    roomDatabase.assertNotSuspendingTransaction()
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal. The
    // cursor stays open until it is closed in finally.
    val cursor: Cursor = query(roomDatabase, query, false, null)
    try {
        // Each lookup throws IllegalArgumentException if the column is absent, so a schema
        // mismatch fails before any row is read.
        val pluginNoIndex = getColumnIndexOrThrow(cursor, "pluginNo")
        val pluginTypeIndex = getColumnIndexOrThrow(cursor, "pluginType")
        val pluginNameIndex = getColumnIndexOrThrow(cursor, "pluginName")
        val resultCodeIndex = getColumnIndexOrThrow(cursor, "resultCode")
        val latestVersionNoIndex = getColumnIndexOrThrow(cursor, "latestPluginVersionNO")
        val latestVersionNameIndex = getColumnIndexOrThrow(cursor, "latestPluginVersionName")
        val latestVersionCodeIndex = getColumnIndexOrThrow(cursor, "latestPluginVersionCode")
        val forceUpdateIndex = getColumnIndexOrThrow(cursor, "forceUpdate")
        val updateDescIndex = getColumnIndexOrThrow(cursor, "updateDesc")
        val updateTypeIndex = getColumnIndexOrThrow(cursor, "updateType")
        val sizeIndex = getColumnIndexOrThrow(cursor, "size")
        val downloadUrlIndex = getColumnIndexOrThrow(cursor, "downloadUrl")
        val iconUrlIndex = getColumnIndexOrThrow(cursor, "iconUrl")
        val signatureIndex = getColumnIndexOrThrow(cursor, "signature")
        val releaseTimeIndex = getColumnIndexOrThrow(cursor, "releaseTime")
        // Presized to the row count so the list does not grow while filling. An empty table yields
        // an empty list.
        val list = ArrayList<PluginInfoEntity>(cursor.count)
        while (cursor.moveToNext()) {
            // pluginNo, pluginType and pluginName (NOT NULL columns) are read without a null
            // check. The other twelve map SQL NULL to Kotlin null.
            list.add(
                PluginInfoEntity(
                    cursor.getString(pluginNoIndex),
                    cursor.getInt(pluginTypeIndex),
                    cursor.getString(pluginNameIndex),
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
        // Returning from inside try still runs finally, so the cursor is closed before the list
        // reaches the caller.
        return list
    } finally {
        cursor.close()
        // Hands the query object back to Room's pool, so it must not be used after this point.
        query.release()
    }
}
