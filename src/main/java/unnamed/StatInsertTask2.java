/*
 * Inserts three caller-supplied record lists into the statEvents, statReports and statNetSends
 * tables within one SQLite transaction, then logs the elapsed time and counts. The expected counts
 * and the total size come from the caller; they are not derived from the lists, and they are used
 * only to check and log the insert results. Opening the database, marking success, ending the
 * transaction and closing the database must happen in this order.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

import java.util.LinkedList;
import java.util.List;

public final class StatInsertTask2 implements CallableTask {
    public final StatSqliteHandler store;
    public final int batchLimit;
    public final List eventRecords;
    public final List reportRecords;
    public final List netSendRecords;
    public final int eventCount;
    public final int reportCount;
    public final int netSendCount;
    /**
     * Always true in this class; read only when building the log message.
     */
    public final boolean replaceOnConflict;
    public final int totalSize;

    public StatInsertTask2(
            StatSqliteHandler store,
            int batchLimit,
            LinkedList eventRecords,
            LinkedList reportRecords,
            LinkedList netSendRecords,
            int eventCount,
            int reportCount,
            int netSendCount,
            int totalSize
    ) {
        this.store = store;
        this.batchLimit = batchLimit;
        this.eventRecords = eventRecords;
        this.reportRecords = reportRecords;
        this.netSendRecords = netSendRecords;
        this.eventCount = eventCount;
        this.reportCount = reportCount;
        this.netSendCount = netSendCount;
        this.replaceOnConflict = true;
        this.totalSize = totalSize;
    }

    @Override
    public final Object call() {
        long startNanos = SystemClock.elapsedRealtimeNanos();
        StatDbHelper dbHelper = store.dbHelper;
        SQLiteDatabase database = dbHelper.openDatabase(true);
        database.beginTransaction();
        try {
            Pair eventResult = store.insertRecords(database, "statEvents", batchLimit, eventRecords);
            Pair reportResult = store.insertRecords(database, "statReports", batchLimit, reportRecords);
            Pair netSendResult = store.insertRecords(database, "statNetSends", batchLimit, netSendRecords);
            // Success is marked before the counts are checked and logged. Because of this,
            // endTransaction commits the inserts even if that later code throws.
            database.setTransactionSuccessful();
            // Each result holds two counts that should add up to the number of records handed in.
            boolean allStored = (Integer) eventResult.first + (Integer) eventResult.second == eventCount
                    && (Integer) reportResult.first + (Integer) reportResult.second == reportCount
                    && (Integer) netSendResult.first + (Integer) netSendResult.second == netSendCount;
            // Level 2 is used when every count matches, and level 5 otherwise. The message lists
            // the total size, the three expected counts and each result pair.
            LogUtil.log(allStored ? 2 : 5, "StatSqliteHandler",
                    "insertEvents spendTime=" + TimeUtil.formatElapsed(startNanos)
                            + ",isConflictReplace=" + replaceOnConflict
                            + ",size=(" + totalSize + "," + eventCount + "," + reportCount + "," + netSendCount
                            + ")result=(" + eventResult.first + "-" + eventResult.second + ","
                            + reportResult.first + "-" + reportResult.second + ","
                            + netSendResult.first + "-" + netSendResult.second + ")");
            // TRUE is returned after any normal completion, even when the counts do not match.
            return Boolean.TRUE;
        } finally {
            // The transaction is ended before the helper closes the database, including when an
            // insert throws.
            database.endTransaction();
            dbHelper.closeDatabase();
        }
    }
}
