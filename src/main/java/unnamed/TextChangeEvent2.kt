package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * 给RN发送输入框文字的事件
 */

class TextChangeEvent2(viewId: Int, val text: String?) :
    rg0<TopAppearEvent>(viewId) {

    override fun d(): Short {
        return 0
    }

    override fun g(): String {
        return "topChangeText"
    }

    /**
     * Sends the text, which may be null, under the key "text" with the same event name g()
     * returns.
     */
    override fun b(rctEventEmitter: RCTEventEmitter) {
        val event = Arguments.createMap()
        event.putString("text", text)
        rctEventEmitter.receiveEvent(d, "topChangeText", event)
    }
}
