/*
 * React Native UI event that reports a screen transition's progress and direction to JavaScript
 * under the name topTransitionProgress. The caller chooses the coalescing key, so pending events
 * for the same view with equal keys may be merged by the dispatcher.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TransitionProgressEvent(
    viewTag: Int,
    @JvmField val progress: Float,
    @JvmField val closing: Boolean,
    @JvmField val goingForward: Boolean,
    @JvmField val coalesceKey: Short
) : Event<TopAppearEvent?>(viewTag) {
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        eventData.putDouble("progress", progress.toDouble())
        // The booleans are sent as the ints 1 or 0, not as booleans.
        eventData.putInt("closing", if (closing) 1 else 0)
        eventData.putInt("goingForward", if (goingForward) 1 else 0)

        rctEventEmitter.receiveEvent(viewTag, "topTransitionProgress", eventData)
    }

    override fun getCoalescingKey(): Short {
        return coalesceKey
    }

    override fun getEventName(): String {
        return "topTransitionProgress"
    }
}
