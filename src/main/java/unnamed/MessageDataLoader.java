/*
 * Runs one prepared database query and maps the first row of its result to a MessageDataEntity, or
 * returns null when no row comes back. call() is the Callable entry point and only wraps
 * loadEntity() in the instrumentation hooks. loadEntity() performs the query, the column lookup,
 * the row mapping and the cleanup, using the DAO's database and the statement handed over at
 * construction.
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
public final class MessageDataLoader implements Callable {
    /**
     * Created fresh for every loader in the constructor.
     */
    public transient NBSRunnableInspect nbsHandler;
    final MessageDataDao_Impl dao;
    final RoomSQLiteQuery statement;

    @Override
    @Nullable
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        Object loadEntity = loadEntity();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return loadEntity;
    }

    public MessageDataLoader(MessageDataDao_Impl messageDataDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.nbsHandler = new NBSRunnableInspect();
        this.dao = messageDataDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Nullable
    public MessageDataEntity loadEntity() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // In Room's DBUtil, false means the cursor is used directly instead of being copied, and
        // null means no cancellation signal.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Each index is found by column name, so column order in the query does not matter,
            // but a missing column throws before any row is read.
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
            String string = null;
            // Only the first row is mapped and further rows are ignored; an empty result leaves
            // the entity null.
            if (query.moveToFirst()) {
                String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // isRead and createTime are read as primitives with no null check, unlike the
                // other columns, which map SQL NULL to a Java null.
                int isRead = query.getInt(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string8 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string9 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long l = null;
                long j = query.getLong(columnIndexOrThrow10);
                // Both availability times stay null when their columns are NULL, so a missing
                // bound reaches the entity as null rather than 0.
                Long valueOf = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
                if (!query.isNull(columnIndexOrThrow12)) {
                    l = Long.valueOf(query.getLong(columnIndexOrThrow12));
                }
                if (!query.isNull(columnIndexOrThrow13)) {
                    string = query.getString(columnIndexOrThrow13);
                }
                messageDataEntity = new MessageDataEntity(string2, string3, string4, isRead, string5, string6, string7, string8, string9, j, valueOf, l, string);
            }
            return messageDataEntity;
        } finally {
            // The cursor is closed and the statement released even when mapping throws. Because
            // the statement is given back here, each loader runs its query once, and every run
            // needs a new loader with a new statement.
            query.close();
            this.statement.release();
            // This pairs with the pre-run hook at the top of the method, so the hook sees the
            // method end on both normal and exceptional exit.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
