/*
 * React Native view event that delivers a should-start-load payload to JavaScript under the name
 * topShouldStartLoadWithRequest. The constructor tags the payload as a top-frame navigation of
 * type other before dispatch.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ShouldStartLoadEvent(
    viewId: Int,
    private val eventData: WritableMap
) : Event<ShouldStartLoadEvent?>(viewId) {
    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun getEventName(): String {
        return "topShouldStartLoadWithRequest"
    }

    /**
     * Coalescing is off, so every event is delivered and the coalescing key has no effect.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topShouldStartLoadWithRequest", eventData)
    }

    init {
        // Writes into the caller's map and overwrites any existing navigationType or isTopFrame
        // values.
        eventData.putString("navigationType", "other")
        eventData.putBoolean("isTopFrame", true)
    }
}
