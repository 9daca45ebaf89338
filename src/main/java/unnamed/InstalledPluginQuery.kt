/*
 * Looks up one installed plugin row by its plugin number using Room's low-level query helpers on
 * the calling thread. It uses the DAO only to reach its database. It binds a single argument and
 * maps the first row of the cursor into an entity by hand. The cursor and the pooled statement are
 * released on every exit.
 */
package unnamed

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity

// 按插件编号查询已安装的插件，数据库不可用时返回 null
fun queryInstalledPlugin(pluginNo: String?): RnInstalledPluginEntity? {
    // A missing database instance gives the same null result as a missing row.
    val instance = PluginDatabase.getInstance() ?: return null
    val dao = instance.rnInstalledPluginDao()
    // Takes a statement with one argument slot from Room's pool. It must go back through release()
    // in the finally block below.
    val _statement = RoomSQLiteQuery.acquire(
        "select * from RnInstalledPluginEntity where pluginNo=?",
        1
    )
    // A null pluginNo is bound as SQL NULL. Because "pluginNo = NULL" matches nothing in SQL, the
    // result is then null.
    if (pluginNo == null) {
        _statement.bindNull(1)
    } else {
        _statement.bindString(1, pluginNo)
    }
    val _db = dao.roomDatabase
    // Room throws here if this thread is inside a suspending transaction, so this blocking read
    // must not run from one.
    _db.assertNotSuspendingTransaction()
    // The query runs without copying the cursor and without a cancellation signal.
    val _cursor = query(_db, _statement, false, null)
    try {
        // Every column index is resolved before any value is read, and a missing column throws
        // IllegalArgumentException.
        val _cursorIndexOfPluginNo: Int = getColumnIndexOrThrow(_cursor, "pluginNo")
        val _cursorIndexOfPackageName: Int = getColumnIndexOrThrow(_cursor, "packageName")
        val _cursorIndexOfVersionCode: Int = getColumnIndexOrThrow(_cursor, "versionCode")
        val _cursorIndexOfMinRnSdkApiLevel: Int = getColumnIndexOrThrow(_cursor, "minRnSdkApiLevel")
        val _cursorIndexOfMinNativeApiLevel: Int = getColumnIndexOrThrow(_cursor, "minNativeApiLevel")
        val _cursorIndexOfPluginType: Int = getColumnIndexOrThrow(_cursor, "pluginType")
        val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
        val _cursorIndexOfBuildTime: Int = getColumnIndexOrThrow(_cursor, "buildTime")
        val _cursorIndexOfBuildType: Int = getColumnIndexOrThrow(_cursor, "buildType")
        val _cursorIndexOfSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
        // Only the first matching row is read. Further rows with the same plugin number are
        // ignored, and no row gives null.
        val _result: RnInstalledPluginEntity?
        if (_cursor.moveToFirst()) {
            val _tmpPluginNo: String?
            if (_cursor.isNull(_cursorIndexOfPluginNo)) {
                _tmpPluginNo = null
            } else {
                _tmpPluginNo = _cursor.getString(_cursorIndexOfPluginNo)
            }
            val _tmpPackageName: String?
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
                _tmpPackageName = null
            } else {
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName)
            }
            val _tmpVersionCode: String?
            if (_cursor.isNull(_cursorIndexOfVersionCode)) {
                _tmpVersionCode = null
            } else {
                _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode)
            }
            val _tmpMinRnSdkApiLevel: Int
            _tmpMinRnSdkApiLevel = _cursor.getInt(_cursorIndexOfMinRnSdkApiLevel)
            val _tmpMinNativeApiLevel: Int
            _tmpMinNativeApiLevel = _cursor.getInt(_cursorIndexOfMinNativeApiLevel)
            val _tmpPluginType: Int
            _tmpPluginType = _cursor.getInt(_cursorIndexOfPluginType)
            val _tmpPlatform: String?
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
                _tmpPlatform = null
            } else {
                _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform)
            }
            val _tmpBuildTime: Long
            _tmpBuildTime = _cursor.getLong(_cursorIndexOfBuildTime)
            val _tmpBuildType: String?
            if (_cursor.isNull(_cursorIndexOfBuildType)) {
                _tmpBuildType = null
            } else {
                _tmpBuildType = _cursor.getString(_cursorIndexOfBuildType)
            }
            val _tmpSignature: String?
            if (_cursor.isNull(_cursorIndexOfSignature)) {
                _tmpSignature = null
            } else {
                _tmpSignature = _cursor.getString(_cursorIndexOfSignature)
            }
            // Each text column is asserted non-null here, so a row with NULL in any of them throws
            // NullPointerException instead of returning.
            _result = RnInstalledPluginEntity(
                _tmpPluginNo!!,
                _tmpPackageName!!,
                _tmpVersionCode!!,
                _tmpMinRnSdkApiLevel,
                _tmpMinNativeApiLevel,
                _tmpPluginType,
                _tmpPlatform!!,
                _tmpBuildTime,
                _tmpBuildType!!,
                _tmpSignature!!
            )
        } else {
            _result = null
        }
        return _result
    } finally {
        // Runs on success and on every exception above, closing the cursor and then handing the
        // statement back to the pool.
        _cursor.close()
        _statement.release()
    }
}
