/*
 * Runs one prepared Room query against the database held by a MessageDataDao_Impl and turns each
 * returned row into a MessageDataEntity, in cursor order. call() is the Callable entry point and
 * delegates to queryEntities(), and each method brackets its work in its own pair of
 * NBSRunnableInstrumentation pre and suf calls. Column indexes are looked up by name once, then
 * each row is read field by field and passed to the entity constructor. The cursor is closed and
 * the statement released in a finally block, so one instance serves a single execution.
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

// Query for com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageDataDao
@NBSInstrumented
public final class MessageDataQuery2 implements Callable {
    /**
     * Instrumentation handle, created per instance by the initializer below and marked transient
     * so Java serialization leaves it out.
     */
    public transient NBSRunnableInspect nbsHandler;
    {
        nbsHandler = new NBSRunnableInspect();
    }

    @Override
    @Nullable
    public Object call() throws Exception {
        // This pre/suf pair wraps the nested pair inside queryEntities; if queryEntities throws,
        // the sufRunMethod below is skipped while the inner one still runs from its finally block.
        NBSRunnableInstrumentation.preRunMethod(this);
        List<MessageDataEntity> result = this.queryEntities();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    public MessageDataQuery2(MessageDataDao_Impl db, RoomSQLiteQuery query) {
        this.daoImpl = db;
        this.statement = query;
    }

    /**
     * Prepared query owned by this instance until queryEntities releases it back to Room's shared
     * query pool; it must not be run again after that.
     */
    final RoomSQLiteQuery statement;
    /**
     * Supplies the RoomDatabase, through its __db field, that the query runs against.
     */
    final MessageDataDao_Impl daoImpl;

    @Nullable
    public List<MessageDataEntity> queryEntities() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // false tells Room not to copy the result into an in-memory cursor, and null passes no
        // cancellation signal.
        final Cursor cursor = DBUtil.query(daoImpl.__db, statement, false, null);
        try {
            // Every index is resolved before any row is read, so a missing column throws
            // IllegalArgumentException up front rather than part way through building the list.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "messageSubType");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "linkType");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceName");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "availableStartTime");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndTime");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "extras");
            // Pre-sized to the row count; a query that matches no rows returns an empty list, not
            // null.
            final List<MessageDataEntity> _result = new ArrayList<MessageDataEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
                final String _tmpId;
                // Nullable TEXT columns are checked with isNull first so that SQL NULL maps
                // explicitly to a Java null.
                if (cursor.isNull(columnIndexOrThrow)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getString(columnIndexOrThrow);
                }
                final String _tmpMessageType;
                if (cursor.isNull(columnIndexOrThrow2)) {
                    _tmpMessageType = null;
                } else {
                    _tmpMessageType = cursor.getString(columnIndexOrThrow2);
                }
                final String _tmpMessageSubType;
                if (cursor.isNull(columnIndexOrThrow3)) {
                    _tmpMessageSubType = null;
                } else {
                    _tmpMessageSubType = cursor.getString(columnIndexOrThrow3);
                }
                final int _tmpIsRead;
                // isRead and createTime are read as primitives with no isNull check, so these
                // columns are expected to hold a value in every row.
                _tmpIsRead = cursor.getInt(columnIndexOrThrow4);
                final String _tmpLink;
                if (cursor.isNull(columnIndexOrThrow5)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = cursor.getString(columnIndexOrThrow5);
                }
                final String _tmpLinkType;
                if (cursor.isNull(columnIndexOrThrow6)) {
                    _tmpLinkType = null;
                } else {
                    _tmpLinkType = cursor.getString(columnIndexOrThrow6);
                }
                final String _tmpContent;
                if (cursor.isNull(columnIndexOrThrow7)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = cursor.getString(columnIndexOrThrow7);
                }
                final String _tmpTitle;
                if (cursor.isNull(columnIndexOrThrow8)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = cursor.getString(columnIndexOrThrow8);
                }
                final String _tmpDeviceName;
                if (cursor.isNull(columnIndexOrThrow9)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = cursor.getString(columnIndexOrThrow9);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = cursor.getLong(columnIndexOrThrow10);
                // The boxed Long keeps an absent start or end time distinct from a stored 0.
                final Long _tmpAvailableStartTime;
                if (cursor.isNull(columnIndexOrThrow11)) {
                    _tmpAvailableStartTime = null;
                } else {
                    _tmpAvailableStartTime = cursor.getLong(columnIndexOrThrow11);
                }
                final Long _tmpAvailableEndTime;
                if (cursor.isNull(columnIndexOrThrow12)) {
                    _tmpAvailableEndTime = null;
                } else {
                    _tmpAvailableEndTime = cursor.getLong(columnIndexOrThrow12);
                }
                final String _tmpExtras;
                if (cursor.isNull(columnIndexOrThrow13)) {
                    _tmpExtras = null;
                } else {
                    _tmpExtras = cursor.getString(columnIndexOrThrow13);
                }
                // Arguments are positional and most are Strings, so they must follow
                // MessageDataEntity's constructor order exactly; swapping two String values would
                // still compile.
                final MessageDataEntity _item = new MessageDataEntity(_tmpId,_tmpMessageType,_tmpMessageSubType,_tmpIsRead,_tmpLink,_tmpLinkType,_tmpContent,_tmpTitle,_tmpDeviceName,_tmpCreateTime,_tmpAvailableStartTime,_tmpAvailableEndTime,_tmpExtras);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on any exception: the cursor is closed, the statement goes back
            // to Room, and the instrumentation pair opened in queryEntities is closed.
            cursor.close();
            statement.release();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
