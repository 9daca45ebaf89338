/*
 * Files one event and decides whether to flush. A KeyedEvent is added to the store's pending map
 * under its id. If getPendingCount then reports 10 or more, the manager flushes and the scheduled
 * task "100888" is cancelled; otherwise a PollTask is scheduled after EventManager.flushDelay.
 * Nothing is filed or scheduled when the manager has no store.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

@NBSInstrumented
public final class MessageSaveTask implements Runnable {
    final EventManager owner;
    final KeyedEvent item;

    public MessageSaveTask(EventManager parent, KeyedEvent record) {
        owner = parent;
        item = record;
    }

    @Override
    public void run() {
        // The suf hook at the end of run is not in a finally block, so it is skipped if the body
        // throws.
        NBSRunnableInstrumentation.preRunMethod(this);
        EventManager parent = owner;
        TrackedEvent record = item;
        EventStore manager = parent.store;
        if (manager != null) {
            // Events are grouped by eventId as a string. Example: two events with eventId 7 end up
            // in one list under "7", and the list is put back each time, including when it was
            // just created.
            if ((record instanceof KeyedEvent) && manager.pendingEvents != null) {
                String key = String.valueOf(record.eventId);
                ArrayList<TrackedEvent> list = manager.pendingEvents.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(record);
                manager.pendingEvents.put(key, list);
            }
            // The count is taken after this event is filed. Example: a count of 10 or more flushes
            // now, and a count of 9 schedules a PollTask.
            int pendingCount = parent.getPendingCount();
            Context context = parent.context;
            // flush right away once enough events are pending, otherwise schedule a later check
            if (pendingCount >= 10) {
                parent.flush();
                TaskScheduler.getInstance(context).cancel("100888");
            } else {
                PollTask task = new PollTask(parent);
                int poll = EventManager.flushDelay;
                TaskScheduler.getInstance(context).schedule(task, poll);
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public transient NBSRunnableInspect  nbsHandler = new NBSRunnableInspect ();
}
