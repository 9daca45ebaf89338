/*
 * One class serves three callback interfaces, and each one casts the shared delegate to a
 * different type: an event store for execute, a search fragment for item clicks, and a YUV-to-JPEG
 * processor for future completion. Only the method that matches the delegate's actual type can
 * run, and the others fail with ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.camera.core.internal.YuvToJpegProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.ui.fragment.SearchFragment;

public final class EventCleanupResolver implements CallbackToFutureAdapter.Resolver, ItemClickCallback, CallableTask {
    public final Object delegate;

    public EventCleanupResolver(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object execute() {
        AutoCloseDatabaseHolder databaseHolder = ((EventStore) this.delegate).databaseHolder;
        SQLiteDatabase database = databaseHolder.getDatabase(true);
        database.beginTransaction();
        try {
            // Deletes every events row whose _dataState is 1 and returns the number of rows
            // deleted, committed only if delete does not throw.
            int deleted = database.delete("events", "_dataState = 1", null);
            database.setTransactionSuccessful();
            return deleted;
        } finally {
            database.endTransaction();
            databaseHolder.rescheduleAutoClose();
        }
    }

    @Override
    public void onItemClicked(BaseQuickAdapter baseQuickAdapter, int i) {
        SearchFragment searchFragment = (SearchFragment) this.delegate;
        searchFragment.a(searchFragment.d.getItem(i));
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return YuvToJpegProcessor.a((YuvToJpegProcessor) this.delegate, completer);
    }
}
