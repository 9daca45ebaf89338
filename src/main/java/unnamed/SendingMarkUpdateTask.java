/*
 * Task that updates rows of the events table with the given values and where clause inside a
 * transaction, logs the row count and elapsed time, and returns the count. The database is opened
 * for writing. The finally block ends the transaction and reschedules the holder's auto close,
 * even when the update fails.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

public final class SendingMarkUpdateTask implements CallableTask {
    public final EventStore store;
    public final ContentValues values;
    public final Pair whereClause;

    public SendingMarkUpdateTask(EventStore eventStore, ContentValues contentValues, Pair pair) {
        this.store = eventStore;
        this.values = contentValues;
        this.whereClause = pair;
    }

    @Override // unnamed.CallableTask
    public final Object call() {
        ContentValues contentValues = this.values;
        Pair pair = this.whereClause;
        EventStore eventStore = this.store;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase database = eventStore.databaseHolder.getDatabase(true);
        database.beginTransaction();
        try {
            // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE; the pair supplies the
            // selection string and its argument array.
            int updateWithOnConflict = database.updateWithOnConflict("events", contentValues, (String) pair.first, (String[]) pair.second, 5);
            database.setTransactionSuccessful();
            SdkLogger.log(updateWithOnConflict > 0 ? 5 : 3, "EventSqliteHandler", "updateSendingMarkByMonitor spendTime=" + TimeFormatter.format(elapsedRealtimeNanos) + ",num=" + updateWithOnConflict);
            return Integer.valueOf(updateWithOnConflict);
        } finally {
            database.endTransaction();
            eventStore.databaseHolder.rescheduleAutoClose();
        }
    }
}
