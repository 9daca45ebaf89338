/*
 * Delivers a WritableMap payload to the JS side as a topRenderProcessGone event for one view tag.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class RenderProcessGoneEvent(
    viewTag: Int,
    val mEventData: WritableMap
) : Event<RenderProcessGoneEvent>(viewTag) {
    override fun getEventName() = "topRenderProcessGone"
    /**
     * Each event is delivered on its own instead of being merged with a later event of the same
     * name.
     */
    override fun canCoalesce() = false
    override fun getCoalescingKey(): Short = 0
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topRenderProcessGone", mEventData)
    }
}
