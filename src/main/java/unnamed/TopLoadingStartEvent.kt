/*
 * A React Native view event named "topLoadingStart" that delivers its data map to the JavaScript
 * side for the view with the given tag. Coalescing is turned off, so no event is merged with a
 * later one, and the fixed coalescing key 0 has no effect.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopLoadingStartEvent(viewTag: Int, val mEventData: WritableMap) :
    Event<TopLoadingStartEvent>(viewTag) {
    override fun getEventName(): String {
        return "topLoadingStart"
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun canCoalesce(): Boolean {
        return false
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topLoadingStart", mEventData)
    }
}
