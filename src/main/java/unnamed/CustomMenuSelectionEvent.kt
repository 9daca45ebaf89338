/*
 * React Native event that hands a prebuilt WritableMap to the JS side as topCustomMenuSelection
 * for the given view tag.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class CustomMenuSelectionEvent(viewId: Int, private val mEventData: WritableMap) :
    Event<CustomMenuSelectionEvent>(viewId) {
    override fun getEventName(): String {
        return "topCustomMenuSelection"
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    /**
     * With coalescing off, each selection is dispatched on its own and the zero key has no effect.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        // This literal must match getEventName.
        rctEventEmitter.receiveEvent(viewTag, "topCustomMenuSelection", mEventData)
    }
}
