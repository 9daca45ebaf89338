/*
 * Runs a prepared Room query on the message table and maps each row into a MessageDataEntity, for
 * use as a Callable. call brackets queryMessages with instrumentation start and end markers, and
 * queryMessages adds its own pair. Column positions are resolved once by name, the cursor is
 * walked row by row, then the cursor is closed and the statement released, so the statement should
 * not be run again afterwards.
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
public final class MessageDataQueryCallable implements Callable {
	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
	final MessageDataDao_Impl dao;
	final RoomSQLiteQuery statement;

	public MessageDataQueryCallable(MessageDataDao_Impl dao, RoomSQLiteQuery statement) {
		this.dao = dao;
		this.statement = statement;
	}

	@Nullable
	@Override
	public Object call() throws Exception {
		NBSRunnableInstrumentation.preRunMethod(this);
		final List<MessageDataEntity> list = queryMessages();
		// If queryMessages throws, this end marker is skipped, though the one in queryMessages'
		// finally block still runs.
		NBSRunnableInstrumentation.sufRunMethod(this);
		return list;
	}

	@Nullable
	public List<MessageDataEntity> queryMessages() throws Exception {
		NBSRunnableInstrumentation.preRunMethod(this);
		final List<MessageDataEntity> result;
		// false asks for the live cursor rather than an in-memory copy, and null means no
		// cancellation signal.
		final Cursor query = DBUtil.query(dao.__db, statement, false, null);
		try {
			// Each lookup throws when the column is absent, so a schema mismatch fails before any
			// row is read.
			final int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
			final int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "messageType");
			final int messageSubTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "messageSubType");
			final int isReadIndex = CursorUtil.getColumnIndexOrThrow(query, "isRead");
			final int linkIndex = CursorUtil.getColumnIndexOrThrow(query, "link");
			final int linkTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "linkType");
			final int contentIndex = CursorUtil.getColumnIndexOrThrow(query, "content");
			final int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
			final int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(query, "deviceName");
			final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "createTime");
			final int availableStartTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "availableStartTime");
			final int availableEndTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "availableEndTime");
			final int extrasIndex = CursorUtil.getColumnIndexOrThrow(query, "extras");
			// Presizing to the row count avoids regrowth; with zero rows the loop never runs and
			// an empty list, not null, is returned.
			result = new ArrayList<>(query.getCount());
			while(query.moveToNext()) {
				final MessageDataEntity entity;
				// Nullable text columns are checked first so SQL NULL maps to Java null rather
				// than a string.
				final String eid = query.isNull(idIndex) ? null : query.getString(idIndex);
				final String emessageType = query.isNull(messageTypeIndex) ? null : query.getString(messageTypeIndex);
				final String emessageSubType = query.isNull(messageSubTypeIndex) ? null : query.getString(messageSubTypeIndex);
				// isRead and createTime are read without a null check, as non-null primitives.
				final int eisRead = query.getInt(isReadIndex);
				final String elink = query.isNull(linkIndex) ? null : query.getString(linkIndex);
				final String elinkType = query.isNull(linkTypeIndex) ? null : query.getString(linkTypeIndex);
				final String econtent = query.isNull(contentIndex) ? null : query.getString(contentIndex);
				final String etitle = query.isNull(titleIndex) ? null : query.getString(titleIndex);
				final String edeviceName = query.isNull(deviceNameIndex) ? null : query.getString(deviceNameIndex);
				final long ecreateTime = query.getLong(createTimeIndex);
				final Long eavailableStartTime;
				// The availability times are boxed Longs so a NULL stays null instead of becoming
				// a number.
				if(query.isNull(availableStartTimeIndex)) {
					eavailableStartTime = null;
				} else {
					eavailableStartTime = query.getLong(availableStartTimeIndex);
				}
				final Long eavailableEndTime;
				if(query.isNull(availableEndTimeIndex)) {
					eavailableEndTime = null;
				} else {
					eavailableEndTime = query.getLong(availableEndTimeIndex);
				}
				final String eextras = query.isNull(extrasIndex) ? null : query.getString(extrasIndex);
				entity = new MessageDataEntity(eid, emessageType, emessageSubType, eisRead, elink, elinkType, econtent, etitle, edeviceName, ecreateTime, eavailableStartTime, eavailableEndTime, eextras);
				result.add(entity);
			}
		} finally {
			// Closing and releasing run even when a column lookup or row read throws; releasing
			// hands the statement back to Room for reuse.
			query.close();
			statement.release();
			NBSRunnableInstrumentation.sufRunMethod(this);
		}
		return result;
	}
}
