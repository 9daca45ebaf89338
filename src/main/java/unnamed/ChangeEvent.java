/*
 * A React Native event that carries a numeric value and whether the user caused the change.
 * dispatch packs the view tag, the value and the flag into a map and emits it to the JavaScript
 * side under the topChange name.
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class ChangeEvent extends Event<ChangeEvent> {
  public final double value;
  public final boolean fromUser;

  public ChangeEvent(int viewTag, double value, boolean fromUser) {
    super(viewTag);
    this.value = value;
    this.fromUser = fromUser;
  }

  @Override
  public final String getEventName() {
    return "topChange";
  }

  @Override
  public final void dispatch(RCTEventEmitter rctEventEmitter) {
    int viewTag = getViewTag();
    WritableMap eventData = Arguments.createMap();
    // target repeats the view tag so the JavaScript handler can tell which view fired.
    eventData.putInt("target", getViewTag());
    eventData.putDouble("value", value);
    eventData.putBoolean("fromUser", fromUser);
    rctEventEmitter.receiveEvent(viewTag, "topChange", eventData);
  }
}
