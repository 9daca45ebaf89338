/*
 * Reads every tag type together with its owning process from a local SQLite store and returns them
 * as a list. It gets the database through an auto-close holder, runs one inner join and turns each
 * row into a tag type holding a process. It then logs the elapsed time and row count. On every
 * exit it closes the cursor and reschedules the holder's auto-close.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.LinkedList;

public final class TagTypeQuery implements CallableTask {
    public final EventStore dao;

    public TagTypeQuery(EventStore dao) {
        this.dao = dao;
    }

    @Override // unnamed.CallableTask
    public final Object getAllTagTypes() {
        EventStore eventStore = this.dao;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        AutoCloseDatabaseHolder autoCloseDatabaseHolder = eventStore.databaseHolder;
        SQLiteDatabase database = autoCloseDatabaseHolder.getDatabase(false);
        LinkedList linkedList = new LinkedList();
        Cursor cursor = null;
        try {
            // The inner join drops tag types whose process row is missing. The aliases keep the
            // two _id and _cTime columns apart.
            cursor = database.rawQuery("SELECT tagTypes._id as ttId,tagTypes._cTime as ttTime,_tag,_type,processes._id as pId,processes._cTime as pTime,_pName FROM tagTypes INNER JOIN processes ON tagTypes._ttpId = processes._id", null);
            // Column indexes are looked up once before the loop. A missing alias throws
            // IllegalArgumentException, and the finally block still runs.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("pId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("pTime");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("_pName");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("ttId");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("ttTime");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("_tag");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("_type");
            while (cursor.moveToNext()) {
                // Rows are appended in cursor order. An empty result gives an empty list, not
                // null.
                linkedList.add(new TagTypeInfo(cursor.getLong(columnIndexOrThrow4), cursor.getLong(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7), new ProcessInfo(cursor.getLong(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3))));
            }
            StringBuilder sb = new StringBuilder();
            sb.append("getAllTagTypeList spendTime=");
            sb.append(TimeFormatter.elapsedSince(elapsedRealtimeNanos));
            sb.append(",size=");
            sb.append(linkedList.size());
            SdkLogger.log("EventSqliteHandler", sb.toString());
            return linkedList;
        } finally {
            // The cursor is still null here if rawQuery threw.
            CloseUtils.closeQuietly(cursor);
            // Runs on success and on failure, after the read has finished.
            autoCloseDatabaseHolder.rescheduleAutoClose();
        }
    }
}
