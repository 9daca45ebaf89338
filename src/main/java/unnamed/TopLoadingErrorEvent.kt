package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * The name in dispatch must stay equal to getEventName: "topLoadingError".
 */
class TopLoadingErrorEvent(
    viewTag: Int,
    private val eventData: WritableMap,
) : Event<TopLoadingErrorEvent>(viewTag) {

    // Events of this type are never coalesced with one another.
    override fun canCoalesce(): Boolean = false

    // Delivers the event data to the view with this event's tag.
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topLoadingError", eventData)
    }

    // 0 marks an event that is never coalesced.
    override fun getCoalescingKey(): Short = 0.toShort()

    override fun getEventName(): String = "topLoadingError"
}
