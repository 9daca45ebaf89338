/*
 * A React Native event that, when dispatched, sends "topWillDisappear" with an empty argument map
 * for its view tag, and always uses a coalescing key of 0.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopWillDisappearEvent : Event<TopWillDisappearEvent>() {
    override fun dispatch(
        rctEventEmitter: RCTEventEmitter,
    ) {
        rctEventEmitter.receiveEvent(viewTag, getEventName(), Arguments.createMap())
    }

    override fun getCoalescingKey(): Short = 0

    override fun getEventName(): String {
        return "topWillDisappear"
    }
}
