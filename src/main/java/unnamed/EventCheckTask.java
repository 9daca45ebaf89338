/*
 * Checks, in one SQLite transaction, every process info, then every tag type info, then every id
 * attribute set against the event store, and answers Boolean true only if all of them pass. The
 * first failing item is logged and ends the run with false at once, so the items after it are
 * never checked. The event list is used only for its size in the timing log.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EventCheckTask implements CallableTask {
    public final EventStore store;
    public final Set tagTypeInfos;
    public final Set processInfos;
    public final Set idAttrs;
    public final List events;

    /**
     * The parameters put process infos before tag type infos, which is the reverse of the field
     * order, so callers must pass them in this order.
     */
    public EventCheckTask(EventStore eventStore, HashSet processInfos, HashSet tagTypeInfos, HashSet idAttrs,
            List events) {
        this.store = eventStore;
        this.processInfos = processInfos;
        this.tagTypeInfos = tagTypeInfos;
        this.idAttrs = idAttrs;
        this.events = events;
    }

    @Override
    public Object execute() {
        Set<ProcessInfo> processInfos = this.processInfos;
        Set<TagTypeInfo> tagTypeInfos = this.tagTypeInfos;
        Set<EventIdAttrs> idAttrs = this.idAttrs;
        EventStore eventStore = this.store;
        // Start time for the elapsed-time figure in the debug log at the end.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        AutoCloseDatabaseHolder autoCloseDatabaseHolder = eventStore.databaseHolder;
        SQLiteDatabase database = autoCloseDatabaseHolder.getDatabase(true);
        database.beginTransaction();
        try {
            for (ProcessInfo processInfo : processInfos) {
                if (!eventStore.checkProcessInfo(database, processInfo)) {
                    SdkLogger.warn("EventSqliteHandler", "checkEvents failByProcessInfo=" + processInfo);
                    // Returning here skips setTransactionSuccessful, so endTransaction in the
                    // finally block rolls back the transaction instead of committing it.
                    return Boolean.FALSE;
                }
            }
            for (TagTypeInfo tagTypeInfo : tagTypeInfos) {
                if (!eventStore.checkTagTypeInfo(database, tagTypeInfo)) {
                    SdkLogger.warn("EventSqliteHandler", "checkEvents failByTagTypeInfo=" + tagTypeInfo);
                    return Boolean.FALSE;
                }
            }
            for (EventIdAttrs eventIdAttrs : idAttrs) {
                if (!eventStore.checkIdAttrs(database, eventIdAttrs)) {
                    SdkLogger.warn("EventSqliteHandler", "checkEvents failByIdAttrs=" + eventIdAttrs);
                    return Boolean.FALSE;
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // This sits in finally so it runs whether the checks pass, fail or throw.
            autoCloseDatabaseHolder.rescheduleAutoClose();
        }
        // Only reached when every check passes, because failures return earlier and are never
        // timed or logged here.
        SdkLogger.debug("EventSqliteHandler", "checkEvents spendTime=" + TimeFormatter.formatElapsed(elapsedRealtimeNanos) + ",processSize=" + processInfos.size() + ",tagTypeInfoSize=" + tagTypeInfos.size() + ",idAttrsSize=" + idAttrs.size() + ",eventSize=" + this.events.size());
        return Boolean.TRUE;
    }
}
