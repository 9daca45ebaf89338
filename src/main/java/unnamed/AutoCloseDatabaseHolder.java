/*
 * Keeps a database open helper and lets the database be closed after a spell of disuse. Each
 * getDatabase call first cancels any pending close timer, then opens through the helper.
 * rescheduleAutoClose arms a fresh timer from the globally configured timeout. Both methods are
 * synchronized on the holder, so the timer and the last-used time always change together under one
 * lock.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import androidx.annotation.NonNull;

public final class AutoCloseDatabaseHolder {
    @NonNull
    public DatabaseOpenHelper helper;

    @NonNull
    public final OpenHelperProvider helperProvider;

    public final String autoCloseTag;

    /**
     * Elapsed-realtime milliseconds of the last reschedule; it is reset to zero each time a
     * pending timer is cancelled.
     */
    public long lastUsedTime = 0L;

    public AutoCloseTimer closeTimer = null;

    public interface OpenHelperProvider {
        @NonNull
        DatabaseOpenHelper getHelper();
    }

    public AutoCloseDatabaseHolder(@NonNull OpenHelperProvider helperProvider) {
        this.helperProvider = helperProvider;
        helper = helperProvider.getHelper();
        // The tag is derived from the helper name, e.g. a helper named "app.db" gives
        // "app.db-AutoClose".
        autoCloseTag = helper.getName() + "-AutoClose";
    }

    public final synchronized SQLiteDatabase getDatabase(boolean writable) {
        AutoCloseTimer timer = closeTimer;
        if (timer != null) {
            TimerUtils.cancel(timer);
            closeTimer = null;
            lastUsedTime = 0L;
        }
        return writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    // Cancels any pending close and schedules a new one when a timeout is configured.
    public final synchronized void rescheduleAutoClose() {
        AutoCloseTimer timer = closeTimer;
        if (timer != null) {
            TimerUtils.cancel(timer);
            closeTimer = null;
            lastUsedTime = 0L;
        }
        long timeoutMs = DatabaseConfigHolder.instance.config.autoCloseTimeoutMs;
        // A zero or negative timeout disables auto-close, and the step above has already cleared
        // any earlier timer.
        if (timeoutMs <= 0) return;
        lastUsedTime = SystemClock.elapsedRealtime();
        AutoCloseTimer newTimer = new AutoCloseTimer(new BottomTipDialogButtonLayoutRunnable(this, 3));
        closeTimer = newTimer;
        TimerUtils.schedule(newTimer, timeoutMs);
    }
}
