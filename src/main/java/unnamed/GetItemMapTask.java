/*
 * Reads the map stored for one key from the KV SQLite store and logs the elapsed time with the
 * key. The handler's opener is released in finally, so each getDatabase call is paired with
 * release even when the query throws; in that case no map is returned.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.HashMap;

public final class GetItemMapTask implements CallableTask {
    public final KVSqliteHandler handler;
    public final String key;

    public GetItemMapTask(KVSqliteHandler handler,String key){
        this.handler = handler;
        this.key = key;
    }
    @Override
    public final Object execute() {
        String key = this.key;
        KVSqliteHandler handler = this.handler;
        // The start time is taken before the database is opened, so the logged time includes
        // opening it.
        long startNanos = SystemClock.elapsedRealtimeNanos();
        DatabaseOpener opener = handler.dbOpener;
        SQLiteDatabase database = opener.getDatabase(false);
        HashMap map;
        try {
            map = KVSqliteHandler.queryItemMap(database, key);
            KvLogger.log("KVSqliteHandler", "getItemMap success = " + TimeUtils.formatElapsed(startNanos) + ",key=" + key);
        } finally {
            opener.release();
        }
        return map;
    }
}
