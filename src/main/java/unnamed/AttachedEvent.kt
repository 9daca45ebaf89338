/*
 * React Native event that sends the JavaScript side a "topAttached" message with an empty argument
 * map for this event's viewTag.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class AttachedEvent : Event<TopAppearEvent>() {
    override fun getEventName(): String {
        return "topAttached"
    }

    /**
     * Every instance reports the same key, 0.
     */
    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topAttached", Arguments.createMap())
    }
}
