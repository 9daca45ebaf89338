/*
 * Callable that inserts a list of message sync entities through a Room DAO's insertion adapter
 * inside one database transaction and returns the generated row ids. Instrumentation hooks run
 * before and after the work.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.dao.MessageSyncDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.concurrent.Callable;

@NBSInstrumented
public final class InsertAndGetIdsCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final MessageSyncDao_Impl dao;
    final List val$messageDataEntities;

    public InsertAndGetIdsCallable(MessageSyncDao_Impl messageSyncDao_Impl, List list) {
        this.dao = messageSyncDao_Impl;
        this.val$messageDataEntities = list;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // runInsert calls the same hooks again, so each call produces nested pairs of before and
        // after hooks.
        List<Long> runInsert = runInsert();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return runInsert;
    }

    @NonNull
    public List<Long> runInsert() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.dao.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.dao.__insertionAdapterOfMessageSyncEntity.insertAndReturnIdsList(this.val$messageDataEntities);
            // Marked successful only after the insert returns. If the insert throws,
            // endTransaction in finally closes the transaction without this mark, and the inserts
            // are rolled back.
            this.dao.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.dao.__db.endTransaction();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
