/*
 * React Native event sent to JS as topFinishTransitioning for this view tag, with an empty
 * argument map and a constant coalescing key of 0.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class FinishTransitioningEvent : Event<FinishTransitioningEvent>() {
    override fun getEventName(): String {
        return "topFinishTransitioning"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topFinishTransitioning", Arguments.createMap())
    }

    override fun getCoalescingKey(): Short {
        return 0
    }
}
