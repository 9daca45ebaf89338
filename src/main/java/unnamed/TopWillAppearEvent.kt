/*
 * A React Native event named topWillAppear, sent to the view identified by viewTag with an empty
 * argument map.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class TopWillAppearEvent : Event<TopWillAppearEvent?>() {
    override fun getEventName(): String = "topWillAppear"

    /**
     * A constant key, so every such event shares one coalescing key.
     */
    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topWillAppear", Arguments.createMap())
    }
}
