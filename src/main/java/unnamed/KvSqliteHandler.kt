package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * A key-value store kept in one SQLite table (kv: key, value).
 */
class KvSqliteHandler(@JvmField val dbHelper: DbHelper) {

    class DbHelper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS kv (key TEXT PRIMARY KEY, value TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

        fun getDatabase(writable: Boolean): SQLiteDatabase = if (writable) writableDatabase else readableDatabase

        fun release() = close()
    }

    companion object {
        @JvmStatic
        fun queryValue(database: SQLiteDatabase, key: String?): String? {
            if (key == null) {
                return null
            }
            database.query("kv", arrayOf("value"), "key = ?", arrayOf(key), null, null, null).use { cursor ->
                return if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }
    }
}
