/*
 * A React Native view event that carries a loading-progress map to JavaScript under the name
 * topLoadingProgress.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class LoadingProgressEvent(viewTag: Int, private val eventData: WritableMap) :
  Event<LoadingProgressEvent>(viewTag) {
  override fun getEventName(): String {
    return EVENT_NAME
  }

  /**
   * Coalescing is off, so every progress update is dispatched separately and the key below plays
   * no part in merging.
   */
  override fun canCoalesce(): Boolean {
    return false
  }

  override fun getCoalescingKey(): Short {
    return 0
  }

  override fun dispatch(rctEventEmitter: RCTEventEmitter) {
    rctEventEmitter.receiveEvent(viewTag, eventName, eventData)
  }

  companion object {
    const val EVENT_NAME: String = "topLoadingProgress"
  }
}
