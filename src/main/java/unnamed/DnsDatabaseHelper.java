/*
 * Opens dns_database.db at version 1 and manages its single dns_data table, which holds one row
 * per host with its ips, dns type, ttl, server ip and modify time. onCreate builds the table on
 * first open. onUpgrade drops the table and rebuilds it, so cached rows never survive a version
 * bump.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

/**
 * Dns缓存数据库帮助类
 */
public final class DnsDatabaseHelper extends SQLiteOpenHelper {

    /** 数据库名称 */
    private static final String DATABASE_NAME = "dns_database.db";

    /** 数据库版本 */
    private static final int DATABASE_VERSION = 1;

    /** 创建表sql */
    static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS dns_data" +
                    "(host TEXT PRIMARY KEY" +
                    ", ips TEXT" +
                    ", dns_type INTEGER" +
                    ", ttl INTEGER" +
                    ", dns_server_ip TEXT" +
                    ", modify_time INTEGER" +
                    ")";


    /** 表名 */
    static final String DATA_TABLE = "dns_data";

    public DnsDatabaseHelper(@NonNull Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(@NonNull SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only a larger newVersion rebuilds the table, and nothing is migrated, so raising
        // DATABASE_VERSION empties the whole cache.
        if (newVersion > oldVersion) {
            AppLog.log("SQLiteHelper", "onUpgrade: The database need update.");
            // The drop must come first because CREATE TABLE IF NOT EXISTS would otherwise keep the
            // old table and its schema.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DATA_TABLE);
            sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        }
    }
}
