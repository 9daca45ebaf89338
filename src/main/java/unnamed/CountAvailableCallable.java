/*
 * Room query callable that returns the integer in the first column of the first result row of its
 * statement, wrapped in NBS run instrumentation.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageDataDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
public final class CountAvailableCallable implements Callable<Integer> {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final RoomSQLiteQuery statement;
    final MessageDataDao_Impl dao;

    public CountAvailableCallable(MessageDataDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public Integer call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Stays null when the query returns no rows or the first column is SQL NULL.
        Integer result = null;
        Cursor c = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            if (c.moveToFirst()) {
                if (!c.isNull(0)) {
                    result = c.getInt(0);
                }
            }
            return result;
        } finally {
            // Runs even when the query throws. It closes the cursor, releases the statement back
            // to Room's pool, and closes the instrumentation bracket opened by preRunMethod.
            c.close();
            statement.release();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
