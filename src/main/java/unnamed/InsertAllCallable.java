/*
 * Callable that upserts a list of friend records through the DAO's upsert adapter inside one
 * database transaction and returns Kotlin's Unit. call wraps doCall, and each brackets its work
 * with the instrumentation hooks.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dorbebex.research.library.db.module.home.dao.FriendDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

@NBSInstrumented
public final class InsertAllCallable implements Callable {
    /**
     * Instrumentation handle, transient so Java serialization skips it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final FriendDao_Impl friendDao;
    final List req;

    public InsertAllCallable(FriendDao_Impl friendDao_Impl, List list) {
        this.friendDao = friendDao_Impl;
        this.req = list;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        Unit unit = doCall();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return unit;
    }

    @NonNull
    public Unit doCall() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.friendDao.__db.beginTransaction();
        try {
            // setTransactionSuccessful runs only if the upsert returns normally. An exception
            // skips it, so endTransaction rolls back the whole list instead of committing part of
            // it.
            this.friendDao.__upsertAdapterOfFriend.insert(this.req);
            this.friendDao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.friendDao.__db.endTransaction();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
