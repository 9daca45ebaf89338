/*
 * Callable that runs one prepared update statement from a Room DAO inside a transaction and
 * returns Kotlin's Unit. The statement is bound with a message type, a device name and a
 * timestamp. It is acquired from the DAO's shared holder and released afterwards so it can be
 * reused, and instrumentation hooks wrap the work.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageDataDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

import kotlin.Unit;

@NBSInstrumented
public final class MarkAvailableReadCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final MessageDataDao_Impl dao;
    final long val$currentTimestamp;
    final String val$deviceName;
    final String val$messageType;

    public MarkAvailableReadCallable(MessageDataDao_Impl messageDataDao_Impl, String str, String str2, long j) {
        this.dao = messageDataDao_Impl;
        this.val$messageType = str;
        this.val$deviceName = str2;
        this.val$currentTimestamp = j;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        Unit runDelete = runDelete();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return runDelete;
    }

    @NonNull
    public Unit runDelete() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        SupportSQLiteStatement acquire = this.dao.__preparedStmtOfMarkAvailableAsRead.acquire();
        String str = this.val$messageType;
        // A null type or device name is bound as SQL NULL instead of a string.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        String str2 = this.val$deviceName;
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        // The same timestamp fills parameters 3 and 4, so both placeholders receive one moment in
        // time.
        acquire.bindLong(3, this.val$currentTimestamp);
        acquire.bindLong(4, this.val$currentTimestamp);
        Unit unit;
        try {
            this.dao.__db.beginTransaction();
            try {
                // If this throws, the catch ends the transaction without marking it successful,
                // which rolls the update back, and then rethrows.
                acquire.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } catch (Throwable th) {
                this.dao.__db.endTransaction();
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw th;
            }
            this.dao.__db.endTransaction();
        } finally {
            // Runs on both success and failure and returns the statement to the DAO's holder for
            // reuse.
            this.dao.__preparedStmtOfMarkAvailableAsRead.release(acquire);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
        return unit;
    }
}
