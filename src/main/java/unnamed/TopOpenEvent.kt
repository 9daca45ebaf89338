/*
 * A React Native event named "topOpen" that sends an empty map to the view with this viewTag and
 * always uses coalescing key 0.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopOpenEvent :
    Event<TopAppearEvent>() {
    override fun getEventName(): String {
        return EVENT_NAME
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, EVENT_NAME, Arguments.createMap())
    }

    companion object {
        const val EVENT_NAME = "topOpen"
    }
}
