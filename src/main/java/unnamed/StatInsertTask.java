/*
 * Inserts a batch of stat rows inside one database transaction and checks that the two counts
 * returned by the insert add up to the expected size. It then logs the timing and outcome and
 * closes the connection holder when done.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Pair;

import java.util.List;

public final class StatInsertTask implements CallableTask
{
    public final StatBatchInsertHelper dao;
    public final int startIndex;
    public final List statList;
    public final int expectedCount;
    public final boolean replaceOnConflict;

    public StatInsertTask(StatBatchInsertHelper dao, int startIndex, List statList, int expectedCount)
    {
        this.dao = dao;
        this.startIndex = startIndex;
        this.statList = statList;
        this.expectedCount = expectedCount;
        // Always false from this constructor; it only appears in the log line.
        this.replaceOnConflict = false;
    }

    @Override
    public final Object call() {
        final int startIndex = this.startIndex;
        final List statList = this.statList;
        final boolean isConflictReplace = this.replaceOnConflict;
        final StatBatchInsertHelper dao = this.dao;
        final long nanos = SystemClock.elapsedRealtimeNanos();
        final AutoCloseDatabaseHolder connectionRef = dao.dbHolder;
        boolean success = false;
        final SQLiteDatabase db = connectionRef.open(true);
        db.beginTransaction();
        try {
            final Pair result = dao.insertStatList(db, startIndex, statList);
            // Marked successful before the counts are checked, so the inserted rows commit even
            // when the counts disagree. An exception from insertStatList skips this step, and
            // endTransaction then rolls back.
            db.setTransactionSuccessful();
            final int failCount = (int)result.first;
            final int successCount = (int)result.second;
            final int expected = this.expectedCount;
            // For example, expected 10 with counts 2 and 8 sums to 10 and logs at level 2, while
            // counts 1 and 8 log at level 5. The task returns TRUE either way.
            final int success1 = failCount + successCount == expected ? 1 : 0;
            if (success1 != 0) {
                success = true;
            }
            SdkLogger.log(success ? 2 : 5, "StatSqliteHandler", "insertProcessStatList spendTime=" + TimeFormatter.formatElapsed(nanos) + ",isConflictReplace=" + isConflictReplace + ",size=(" + expected + ")result=" + '(' + result.first + '-' + result.second + ')');
            return Boolean.TRUE;
        } finally {
            db.endTransaction();
            connectionRef.close();
        }
    }
}
