/*
 * React Native event that sends "topBlur" with an empty map as payload to the JS side, addressed
 * to this event's view tag.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopBlurEvent : Event<TopAppearEvent>() {
    override fun getCoalescingKey(): Short = 0
    override fun getEventName(): String = "topBlur"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(
            viewTag,
            "topBlur", Arguments.createMap()
        )
    }
}
