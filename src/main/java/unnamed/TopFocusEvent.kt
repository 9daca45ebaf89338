/*
 * Sends a "topFocus" event with an empty map to JS for this event's view tag; the name and the
 * coalescing key of 0 are the same for every instance.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopFocusEvent: Event<TopAppearEvent>() {
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topFocus", Arguments.createMap())
    }

    override fun getEventName(): String {
        return "topFocus"
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

}
