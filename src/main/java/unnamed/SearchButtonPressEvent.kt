/*
 * A React Native event that carries the search field text. dispatch sends it to the view's tag
 * under topSearchButtonPress as a map with a single text entry.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class SearchButtonPressEvent(viewTag: Int, private val text: String) : Event<TopAppearEvent?>(viewTag) {
    override fun getEventName(): String {
        return "topSearchButtonPress"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData: WritableMap = Arguments.createMap()
        eventData.putString("text", text)
        rctEventEmitter.receiveEvent(viewTag, "topSearchButtonPress", eventData)
    }

    /**
     * Every instance of this event gets the same constant coalescing key.
     */
    override fun getCoalescingKey(): Short {
        return 0
    }
}
