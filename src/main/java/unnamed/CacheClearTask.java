/*
 * A Runnable that tears down an EntryCache. It releases every entry, records the key set, nulls
 * the cache's references and clears its queue, all between instrumentation pre-run and post-run
 * hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class CacheClearTask implements Runnable
{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final EntryCache owner;

    public CacheClearTask( EntryCache _this ) {
        owner = _this;
    }

    @Override
    public void run()
    {
        NBSRunnableInstrumentation.preRunMethod( this );
        for( EntryCache.Entry entry : this.owner.entries.values() )
            EntryCache.release( entry );
        // Remember the released keys, then drop the cache state.
        owner.releasedKeys = owner.entries.keySet();
        // Once entries is null, a second run of this task throws NullPointerException at the loop
        // above.
        owner.entries = null;
        owner.source = null;
        owner.target = null;
        owner.listener = null;
        owner.queue.clear();
        NBSRunnableInstrumentation.sufRunMethod( this );
    }
}
