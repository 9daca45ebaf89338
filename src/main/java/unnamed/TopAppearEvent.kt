/*
 * React Native event named topAppear that delivers an empty map to the view identified by viewTag.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopAppearEvent : Event<TopAppearEvent>() {
    override fun getEventName(): String {
        return "topAppear"
    }

    override fun getCoalescingKey(): Short {
        // Every instance returns the same key, so coalescing cannot tell two of these events for
        // one view apart.
        return 0
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(
            this.viewTag,
            "topAppear",
            Arguments.createMap()
        )
    }
}
