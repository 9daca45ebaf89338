package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * 给RN发送输入框文字的事件
 */

class ChangeTextEvent(viewId: Int, val text: String?) :
    Event<TopAppearEvent>(viewId) {

    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun getEventName(): String {
        return "topChangeText"
    }

    /**
     * Sends the text, which may be null, under the key "text" with the same event name getEventName()
     * returns.
     */
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val event = Arguments.createMap()
        event.putString("text", text)
        rctEventEmitter.receiveEvent(viewTag, "topChangeText", event)
    }
}
