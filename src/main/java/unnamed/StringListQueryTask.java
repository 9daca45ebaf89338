/*
 * Callable that runs one Room query against the sync DAO's database and returns the first column
 * of every row as a list of strings. call only wraps call_2 in the instrumentation hooks, and
 * call_2 adds its own pair. In finally, call_2 closes the cursor, releases the statement and ends
 * the hook, so each instance serves a single run.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageSyncDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@NBSInstrumented
public final class StringListQueryTask implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final MessageSyncDao_Impl dao;
    final RoomSQLiteQuery statement;

    public StringListQueryTask(MessageSyncDao_Impl messageSyncDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageSyncDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        List call_2 = call_2();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return call_2;
    }

    @Nullable
    public List<String> call_2() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // false means the cursor is not copied first, and null means no cancellation signal is
        // used.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Only column 0 is read, whatever its name; a SQL NULL stays null in the list, and
                // a query with no rows yields an empty list.
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            this.statement.release();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
