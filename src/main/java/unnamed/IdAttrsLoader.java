/*
 * Finds the EventIdAttrs row to use from the idsInfo table. When memId is positive, it first reads
 * the row with that _id and returns it if its attrs string is non-empty. Otherwise it scans every
 * row from the highest _priority down and returns the first whose attrs parse as a JSON object or
 * array, or null when no row does. Every path closes its cursor and calls rescheduleAutoClose on
 * the store's holder exactly once, and each outcome is logged with the time spent since the call
 * began.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IdAttrsLoader implements CallableTask {
  public final EventStore store;
  /**
   * Id of the row tried first, used only when positive; the only constructor sets it to 0L, so
   * loadIdAttrs goes straight to the priority scan.
   */
  public final long memId;

  public IdAttrsLoader(final EventStore store) {
    this.store = store;
    this.memId = 0L;
  }

  @Override
  public final Object loadIdAttrs() {
    final EventStore store = this.store;
    // elapsedRealtimeNanos is monotonic, so the spendTime values logged below measure real elapsed
    // time even if the wall clock changes.
    final long startNanos = SystemClock.elapsedRealtimeNanos();

    AutoCloseDatabaseHolder holder =  store.databaseHolder;
    // Each exit below hands the holder back through rescheduleAutoClose exactly once, whichever
    // branch returns or throws.
    final SQLiteDatabase database = holder.getDatabase(false);
    final long memId = this.memId;

    Cursor cursor = null;
    if (memId > 0) {
      EventIdAttrs foundIdAttrs = null;
      try {
        cursor = database.rawQuery(
                "SELECT * FROM idsInfo WHERE _id = ?",
                new String[]{String.valueOf(memId)});

        if (cursor.moveToFirst()) {
          EventIdAttrs idAttrs = EventStore.readIdAttrs(cursor);
          // A row with empty attrs counts as unusable; it is logged as a warning and control falls
          // through to the priority scan.
          if (TextUtils.isEmpty(idAttrs.getAttrs())) {
            SdkLogger.logWarning(
                    "EventSqliteHandler",
                    new StringBuilder()
                            .append("getStatUseIdAttrs spendTime=")
                            .append(TimeFormatter.formatElapsed(startNanos))
                            .append(",memId=")
                            .append(memId)
                            .append(",illegalIdAttrs=")
                            .append(idAttrs)
                            .toString());
          } else {
            SdkLogger.logDebug(
                    "EventSqliteHandler",
                    new StringBuilder()
                            .append("getStatUseIdAttrs spendTime=")
                            .append(TimeFormatter.formatElapsed(startNanos))
                            .append(",memId=")
                            .append(memId)
                            .append(",idAttrs=")
                            .append(idAttrs)
                            .toString());
            foundIdAttrs = idAttrs;
          }
        }
      } catch (Throwable e) {
        // This try has no finally, so a failure must close the cursor and reschedule here before
        // rethrowing; the fallback's finally is never reached.
        AccountLogger.closeCursor(cursor);
        holder.rescheduleAutoClose();
        throw e;
      }
      // Closed before the variable is reassigned by the fallback query, which would otherwise
      // leave this cursor open.
      AccountLogger.closeCursor(cursor);
      // The holder is only released here when the lookup by id succeeded;
      // otherwise the fallback query below releases it.
      if (foundIdAttrs != null) {
        holder.rescheduleAutoClose();
        return foundIdAttrs;
      }
    }

    try {
      // Ordering by _priority DESC means the first acceptable row found is the highest-priority
      // one.
      cursor =
              database.rawQuery(
                      "SELECT * FROM idsInfo ORDER BY _priority DESC", null);
      if (!cursor.moveToFirst()) {
        SdkLogger.logWarning(
                "EventSqliteHandler",
                new StringBuilder()
                        .append("getStatUseIdAttrs spendTime2=")
                        .append(TimeFormatter.formatElapsed(startNanos))
                        .append(",memId=")
                        .append(memId)
                        .append(",noIdAttrs")
                        .toString());
        return null;
      }

      // totalCount is used only in the log lines, to show how many rows were examined.
      final int totalCount = cursor.getCount();
      int failCount = 0;
      do {
        final EventIdAttrs idAttrs2 = EventStore.readIdAttrs(cursor);
        if (!TextUtils.isEmpty(idAttrs2.getAttrs())) {
          // Only attrs that parse as a JSON object or array are usable
          boolean isValidJson;
          final String json = idAttrs2.getAttrs();
          if (json == null || json.trim().isEmpty()) {
            isValidJson = false;
          } else {
            final String trimmedJson = json.trim();
            // Only the first non-blank character decides which parser is tried: "  {\"a\":1}"
            // parses as an object, while "42" or "abc" are rejected without parsing.
            final char firstChar = trimmedJson.charAt(0);
            if (firstChar == '{') {
              try {
                new JSONObject(trimmedJson);
                isValidJson = true;
              } catch (final JSONException e) {
                isValidJson = false;
              }
            } else if (firstChar == '[') {
              try {
                new JSONArray(trimmedJson);
                isValidJson = true;
              } catch (final JSONException e) {
                isValidJson = false;
              }
            } else {
              isValidJson = false;
            }
          }

          if (isValidJson) {
            SdkLogger.logDebug(
                    "EventSqliteHandler",
                    new StringBuilder()
                            .append("getStatUseIdAttrs spendTime2=")
                            .append(TimeFormatter.formatElapsed(startNanos))
                            .append(",memId=")
                            .append(memId)
                            .append(",failCount=")
                            .append(failCount)
                            .append(",totalCount=")
                            .append(totalCount)
                            .append(",idAttrs=")
                            .append(idAttrs2)
                            .toString());
            return idAttrs2;
          }
        }
        // Counts every rejected row, whether empty or invalid; with three rows where only the
        // third is valid, failCount=2 is logged.
        failCount++;
      } while (cursor.moveToNext());

      SdkLogger.logWarning(
              "EventSqliteHandler",
              new StringBuilder()
                      .append("getStatUseIdAttrs spendTime2=")
                      .append(TimeFormatter.formatElapsed(startNanos))
                      .append(",memId=")
                      .append(memId)
                      .append(",failCount=")
                      .append(failCount)
                      .append(",totalCount=")
                      .append(totalCount)
                      .append(",noIdAttrs2")
                      .toString());
      return null;
    } finally {
      // Runs on all three returns in this try as well as on exceptions, so the cursor and holder
      // are handled on every fallback path.
      AccountLogger.closeCursor(cursor);
      holder.rescheduleAutoClose();
    }
  }
}
