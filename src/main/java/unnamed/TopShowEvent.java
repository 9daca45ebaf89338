/*
 * React Native event named "topShow" that sends an empty payload map.
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class TopShowEvent extends Event<TopShowEvent> {
    @Nullable@Override
    public final WritableMap getEventData() {
        // Builds a new empty map on each call.
        return Arguments.createMap();
    }

    @Override
    public final String getEventName() {
        return "topShow";
    }
}
