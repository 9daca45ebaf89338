/*
 * Defines a React Native event named topDetached that sends an empty map to the view with this
 * event's tag, always using coalescing key 0.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopDetachedEvent :
    Event<TopAppearEvent?>() {
    override fun getEventName(): String {
        return "topDetached"
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topDetached", Arguments.createMap())
    }
}
