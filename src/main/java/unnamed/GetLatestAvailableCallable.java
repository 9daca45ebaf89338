/*
 * Callable that runs a prepared message query on the DAO's database and maps the first result row
 * to a MessageDataEntity, or returns null when there are no rows. call wraps doCall, and both
 * bracket their work with the instrumentation pre and post hooks, so one call produces nested
 * pairs. Columns are looked up by name before any value is read, and values are then read by those
 * indices. The cursor is closed and the statement released on every exit path, so a second call
 * would run a statement already handed back to Room.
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

import java.util.concurrent.Callable;

@NBSInstrumented
public final class GetLatestAvailableCallable implements Callable {
    /**
     * Handle the instrumentation agent attaches to this runnable; it is transient, so Java
     * serialization leaves it out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final MessageDataDao_Impl messageDataDao;
    final RoomSQLiteQuery statement;

    /**
     * The query arrives built by the caller; this callable takes it over and releases it after
     * running.
     */
    public GetLatestAvailableCallable(MessageDataDao_Impl messageDataDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.messageDataDao = messageDataDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        MessageDataEntity messageDataEntity = doCall();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return messageDataEntity;
    }

    @Nullable
    public MessageDataEntity doCall() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        String string;
        String string2;
        String string3;
        String string4;
        String string5;
        String string6;
        String string7;
        String string8;
        Long l;
        Long l2;
        String string9;
        // The query runs on the DAO's database with the copy flag false and no cancellation
        // signal.
        Cursor query = DBUtil.query(this.messageDataDao.__db, this.statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result set lacks that column, so
            // a query selecting fewer columns fails before any row is read.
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
            MessageDataEntity messageDataEntity = null;
            // Only the first row is read; later rows are ignored, and an empty result leaves the
            // entity null.
            if (query.moveToFirst()) {
                // Text columns go through isNull, so a SQL NULL becomes a null field.
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                } else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    string3 = null;
                } else {
                    string3 = query.getString(columnIndexOrThrow3);
                }
                // isRead is read as a plain int with no null check, and createTime below is read
                // the same way as a long.
                int i = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    string5 = null;
                } else {
                    string5 = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    string6 = null;
                } else {
                    string6 = query.getString(columnIndexOrThrow7);
                }
                if (query.isNull(columnIndexOrThrow8)) {
                    string7 = null;
                } else {
                    string7 = query.getString(columnIndexOrThrow8);
                }
                if (query.isNull(columnIndexOrThrow9)) {
                    string8 = null;
                } else {
                    string8 = query.getString(columnIndexOrThrow9);
                }
                long j = query.getLong(columnIndexOrThrow10);
                // The availability window bounds are boxed Longs, so a missing start or end stays
                // null, distinct from a stored 0.
                if (query.isNull(columnIndexOrThrow11)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(columnIndexOrThrow11));
                }
                if (query.isNull(columnIndexOrThrow12)) {
                    l2 = null;
                } else {
                    l2 = Long.valueOf(query.getLong(columnIndexOrThrow12));
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    string9 = null;
                } else {
                    string9 = query.getString(columnIndexOrThrow13);
                }
                // Arguments follow the order of the column lookups above, from id through extras.
                messageDataEntity = new MessageDataEntity(string, string2, string3, i, string4, string5, string6, string7, string8, j, l, l2, string9);
            }
            return messageDataEntity;
        } finally {
            // Runs on success, on an empty result and on an exception alike: the cursor is closed,
            // the statement is released back to Room, and the post hook closes the bracket opened
            // at the top of doCall.
            query.close();
            this.statement.release();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
