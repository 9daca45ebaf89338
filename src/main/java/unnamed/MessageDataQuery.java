/*
 * Runs a Room query and maps the first result row, if any, to a MessageDataEntity. It returns null
 * when there are no rows. call is the Callable entry point and wraps queryEntity in a second pair
 * of instrumentation hooks. Every run closes the cursor and releases the statement in a finally
 * block, so one object serves one call.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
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
public final class MessageDataQuery implements Callable {
    final RoomSQLiteQuery statement;
    final MessageDataDao_Impl dao;

    public MessageDataQuery(MessageDataDao_Impl messageDataDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageDataDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Nullable
    public MessageDataEntity queryEntity() throws Exception {
        // This pre hook pairs with the suf hook in finally, so the pair completes even when the
        // query throws.
        NBSRunnableInstrumentation.preRunMethod(this);
        String messageSubType;
        RoomDatabase roomDatabase = this.dao.__db;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        boolean hasExtras = false;
        // false asks Room not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // All 13 columns are resolved before any row is read, so a query result that lacks any
            // of them throws even when it has no rows.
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
            // This stays null unless the cursor has a row, and any rows after the first are
            // ignored.
            MessageDataEntity messageDataEntity = null;
            if (query.moveToFirst()) {
                String id = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String messageType = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                if (query.isNull(columnIndexOrThrow3)) {
                    messageSubType = null;
                } else {
                    messageSubType = query.getString(columnIndexOrThrow3);
                }
                // isRead and createTime are read with no null check, unlike the other columns.
                int isRead = query.getInt(columnIndexOrThrow4);
                String link = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String linkType = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String content = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String title = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String deviceName = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                long createTime = query.getLong(columnIndexOrThrow10);
                // The time-window columns are boxed as Long, so SQL NULL stays null instead of
                // becoming a number.
                Long availableStartTime = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
                Long availableEndTime = query.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query.getLong(columnIndexOrThrow12));
                // hasExtras is true only for a non-null extras column. The two constructor calls
                // below differ only in the last argument: the read string or null.
                if (!query.isNull(columnIndexOrThrow13)) {
                    hasExtras = true;
                }
                if (hasExtras) {
                    messageDataEntity = new MessageDataEntity(id, messageType, messageSubType, isRead, link, linkType, content, title, deviceName, createTime, availableStartTime, availableEndTime, query.getString(columnIndexOrThrow13));
                } else {
                    messageDataEntity = new MessageDataEntity(id, messageType, messageSubType, isRead, link, linkType, content, title, deviceName, createTime, availableStartTime, availableEndTime, null);
                }
            }
            // The return happens inside try, so finally still closes the cursor and releases the
            // statement before the caller gets the entity.
            return messageDataEntity;
        } finally {
            query.close();
            // Room's release returns the statement to its shared pool, so this object must not run
            // the query again afterwards.
            this.statement.release();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @Override
    @Nullable
    public Object call() throws Exception {
        // This outer hook pair wraps the inner one in queryEntity. Unlike the inner pair, this suf
        // call is skipped if queryEntity throws.
        NBSRunnableInstrumentation.preRunMethod(this);
        Object queryEntity = queryEntity();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return queryEntity;
    }

    public transient NBSRunnableInspect  nbsHandler = new NBSRunnableInspect ();
}
