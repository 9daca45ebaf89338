/*
 * Reports a selected pager position to React Native as a topPageSelected event for the given
 * surface, carrying a position field.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * ViewPager页面选中事件
 *
 */
class PageSelectedEvent(
    surfaceId: Int, @JvmField val position: Int
) : Event<PageSelectedEvent>(surfaceId) {

    override fun getEventName(): String = "topPageSelected"

    /**
     * Coalescing is off, so every selection is delivered rather than merged with later ones.
     */
    override fun canCoalesce(): Boolean = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData: WritableMap = Arguments.createMap().apply {
            putInt("position", position)
        }
        rctEventEmitter.receiveEvent(
            surfaceId, "topPageSelected", eventData
        )
    }
}
