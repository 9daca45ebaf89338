/*
 * A React Native event named topClose that sends an empty map to its view tag, with coalescing key
 * 0 for every instance.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopCloseEvent : Event<TopAppearEvent>() {
    override fun getCoalescingKey(): Short = 0

    override fun getEventName(): String = "topClose"

    override fun dispatch(event: RCTEventEmitter) {
        event.receiveEvent(
            viewTag, eventName, Arguments.createMap()
        )
    }
}
