/*
 * React Native view event named "topBlur" whose payload is a map holding only the view tag, under
 * "target".
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class BlurEvent extends Event<BlurEvent> {
    @Override
    public final boolean canCoalesce() {
        // Returning false keeps each blur event separate, so the dispatcher never merges several
        // queued for the same view.
        return false;
    }

    @Override
    public final String getEventName() {
        return "topBlur";
    }

    @Override
    @Nullable
    public final WritableMap getEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("target", getViewTag());
        return eventData;
    }
}
