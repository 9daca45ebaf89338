/*
 * Runs a Room query and maps every row to a MessageSyncEntity of id, messageType and createTime.
 * It returns a list that is empty, not null, when there are no rows. call wraps queryList in a
 * second pair of instrumentation hooks. The cursor is closed and the statement released in
 * finally, so one object serves one call.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageSyncDao_Impl;
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageSyncEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@NBSInstrumented
public final class MessageSyncListQuery implements Callable {
    final RoomSQLiteQuery statement;
    final MessageSyncDao_Impl dao;

    public MessageSyncListQuery(MessageSyncDao_Impl messageSyncDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageSyncDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Nullable
    public List<MessageSyncEntity> queryList() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // false asks Room not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
            // The capacity is preset to the row count, so the list does not grow during the loop.
            ArrayList<MessageSyncEntity> arrayList = new ArrayList<>(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and skips
            // the loop when there are none.
            while (query.moveToNext()) {
                String messageType = null;
                String id = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                if (!query.isNull(columnIndexOrThrow2)) {
                    messageType = query.getString(columnIndexOrThrow2);
                }
                // id and messageType may be null, but createTime is read with no null check.
                arrayList.add(new MessageSyncEntity(id, messageType, query.getLong(columnIndexOrThrow3)));
            }
            return arrayList;
        } finally {
            query.close();
            // Room's release returns the statement to its pool, so this object must not query
            // again.
            this.statement.release();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @Override
    @Nullable
    public Object call() throws Exception {
        // This outer hook pair wraps the inner one; its suf call is skipped if queryList throws.
        NBSRunnableInstrumentation.preRunMethod(this);
        Object queryList = queryList();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return queryList;
    }

    public transient NBSRunnableInspect  nbsHandler = new NBSRunnableInspect ();
}
