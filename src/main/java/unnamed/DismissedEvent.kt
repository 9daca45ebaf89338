/*
 * A React Native event named topDismissed that, when dispatched, sends the view's tag and a map
 * with dismissCount 1 to JavaScript.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class DismissedEvent: Event<DismissedEvent>() {
    override fun getEventName(): String = "topDismissed"

    /**
     * Every instance reports coalescing key 0.
     */
    override fun getCoalescingKey(): Short = 0

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val event = Arguments.createMap()
        event.putInt("dismissCount", 1)
        rctEventEmitter.receiveEvent(viewTag, eventName, event)
    }
}
