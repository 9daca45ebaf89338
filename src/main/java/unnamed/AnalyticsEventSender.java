/*
 * Builds one event's JSON from its name, page id and trace id, wraps it with the remaining
 * arguments in a single EventRecord, and queues that one-element list on the shared
 * EventDispatcher.
 */
package unnamed;

import java.util.LinkedList;

import org.json.JSONObject;

public final class AnalyticsEventSender {


    public static final Object LOCK = new Object();


    public static void enqueueEvent(final String eventName, final long pageId, final String args, final String traceId, final long timingId, final String env) {
        JSONObject object = EventJsonBuilder.build(eventName, pageId, null, traceId);
        LinkedList<EventRecord> list = new LinkedList<>();
        list.add(new EventRecord(env, 0, args, 41, timingId, TimeFormatter.currentTime(), object.toString(), null, 0, null, null));
        EventDispatcher.getInstance().enqueue(list);
    }
}
