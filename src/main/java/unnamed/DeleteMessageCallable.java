/*
 * Deletes message rows by id through a DAO's prepared statement and returns how many rows were
 * removed. call brackets executeDelete with NBS instrumentation calls, and executeDelete runs the
 * delete inside a transaction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageDataDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
public final class DeleteMessageCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final MessageDataDao_Impl dao;

    final String id;

    public DeleteMessageCallable(MessageDataDao_Impl messageDataDao_Impl, String str) {
        this.dao = messageDataDao_Impl;
        this.id = str;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        Integer result = executeDelete();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    @NonNull
    public Integer executeDelete() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The statement is borrowed from the DAO's shared holder and has to be handed back, which
        // the finally block does even when the update fails.
        SupportSQLiteStatement acquire = this.dao.__preparedStmtOfDeleteById.acquire();
        String str = this.id;
        // Index 1 is the statement's first placeholder, and a null id is bound as SQL NULL rather
        // than skipped.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Integer valueOf;
        try {
            this.dao.__db.beginTransaction();
            try {
                // executeUpdateDelete returns the affected row count, so 0 means no row had this
                // id.
                valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                this.dao.__db.setTransactionSuccessful();
            } catch (Throwable e) {
                this.dao.__db.endTransaction();
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw e;
            }
            this.dao.__db.endTransaction();
        } finally {
            this.dao.__preparedStmtOfDeleteById.release(acquire);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
        return valueOf;
    }
}
