/*
 * React Native event that sends mEventData to JavaScript as topLoadingFinish for the view with
 * viewTag.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class LoadingFinishEvent(surfaceId: Int, @JvmField val mEventData: WritableMap) :
    Event<LoadingFinishEvent>(surfaceId) {
    /**
     * Because coalescing is off, every instance is delivered and the zero key goes unused.
     */
    override fun canCoalesce(): Boolean = false

    override fun getCoalescingKey(): Short = 0

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topLoadingFinish", mEventData)
    }

    override fun getEventName(): String = "topLoadingFinish"
}
