/*
 * A React Native view event that delivers its WritableMap to JavaScript as topOpenWindow for the
 * view's tag.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * 打开窗口的原生事件
 */
class OpenWindowEvent(viewId: Int, val mEventData: WritableMap) : Event<OpenWindowEvent>(viewId) {

    override fun getEventName(): String {
        return EVENT_NAME
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, EVENT_NAME, mEventData)
    }

    /**
     * Never merged with other queued events, so each instance is dispatched on its own.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    companion object {
        private const val EVENT_NAME = "topOpenWindow"
    }
}
