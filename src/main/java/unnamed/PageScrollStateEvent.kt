/*
 * Carries a page scroll state string for the view with the given tag to React Native as a
 * "topPageScrollStateChanged" event, whose payload is a map under the key "pageScrollState".
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class PageScrollStateEvent(viewTag: Int, val pageScrollState: String) :
    Event<PageScrollStateEvent>(viewTag) {

    override fun getEventName(): String {
        return EVENT_NAME
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val payload =
            Arguments.createMap()
        payload.putString("pageScrollState", pageScrollState)
        rctEventEmitter.receiveEvent(viewTag, EVENT_NAME, payload)
    }

    companion object {
        const val EVENT_NAME = "topPageScrollStateChanged"
    }
}
