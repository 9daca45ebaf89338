/*
 * Defines a React Native view event named topDisappear that sends an empty map to the view's tag
 * and returns coalescing key 0 for every instance.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class DisappearEvent : Event<DisappearEvent>() {

    override fun getEventName(): String {
        return "topDisappear"
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topDisappear", Arguments.createMap())
    }
}
