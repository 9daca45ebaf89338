/*
 * Callable that runs one Room query against the DAO's database and turns each row into a
 * MessageDataEntity. call only brackets call_2 with the instrumentation pre- and post-run hooks.
 * call_2 adds its own pair of hooks, opens the cursor and maps every row. In finally it closes the
 * cursor, releases the statement and ends the hook, even on failure.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageDataDao_Impl;
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@NBSInstrumented
public final class MessageDataQueryTask implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final MessageDataDao_Impl dao;
    /**
     * Released when call_2 finishes, so each task instance serves a single run.
     */
    final RoomSQLiteQuery statement;

    public MessageDataQueryTask(MessageDataDao_Impl messageDataDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageDataDao_Impl;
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
    public List<MessageDataEntity> call_2() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // false means the cursor is not copied first, and null means no cancellation signal is
        // used.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Indexes are looked up by column name once, before the loop. A missing column throws
            // IllegalArgumentException, and finally still closes the cursor and releases the
            // statement.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "messageSubType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "link");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "linkType");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "deviceName");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "availableStartTime");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "availableEndTime");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "extras");
            // Presized to the row count; a query with no rows returns an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Nullable text columns go through isNull. isRead and createTime are read
                // directly, so on SQLite cursors a SQL NULL there becomes 0. The two availability
                // times are boxed to Long and keep null, e.g. a row with availableEndTime NULL
                // yields a null end time, not 0.
                arrayList.add(new MessageDataEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.getLong(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11)), query.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query.getLong(columnIndexOrThrow12)), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13)));
            }
            return arrayList;
        } finally {
            query.close();
            this.statement.release();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
