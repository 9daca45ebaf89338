/*
 * Applies one update to the events table inside a write transaction and returns the number of rows
 * changed. The where clause and its arguments come from the first and second halves of selection,
 * and values holds the new column values.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

public final class DeleteEventsByTagTask implements CallableTask {

    public final EventStore helper;
    public final ContentValues values;
    public final Pair selection;
    public final String tag;

    public DeleteEventsByTagTask(EventStore eventStore, ContentValues contentValues, Pair pair, String str) {
        this.helper = eventStore;
        this.values = contentValues;
        this.selection = pair;
        this.tag = str;
    }

    @Override
    public final Object execute() {
        int updateCount;
        ContentValues contentValues = values;
        Pair pair = selection;
        String str = tag;
        EventStore eventSqliteHandler = this.helper;
        long startNanos = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase dbOfWrite = eventSqliteHandler.dbManager.getDatabase(true);
        dbOfWrite.beginTransaction();
        // If update throws, nothing is logged, and the exception propagates after the finally
        // block ends the transaction without committing it.
        try {
            updateCount = dbOfWrite.update("events", contentValues, (String) pair.first, (String[]) pair.second);
            dbOfWrite.setTransactionSuccessful();
            SdkLogger.d("EventSqliteHandler", "delEventsByTag spendTime=" + TimeFormatter.formatElapsed(startNanos) + ",num="+updateCount+",tag="+str);
        } finally {
            // Runs on success and on failure alike, so the store always rearms its auto-close and
            // runs its post-write hook.
            dbOfWrite.endTransaction();
            eventSqliteHandler.dbManager.rescheduleAutoClose();
            eventSqliteHandler.afterWrite();
        }
        return updateCount;
    }

}
