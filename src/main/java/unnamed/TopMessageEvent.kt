/*
 * Delivers a message map as a non-coalescing topMessage event for a React Native view, so queued
 * messages for one view are each dispatched rather than merged.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopMessageEvent(viewId: Int, val mEventData: WritableMap) :
    Event<TopMessageEvent>(viewId) {
    override fun getCoalescingKey(): Short = 0

    override fun getEventName() = "topMessage"

    override fun canCoalesce() = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topMessage", mEventData)
    }

}
