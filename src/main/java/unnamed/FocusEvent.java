/*
 * A React Native event named topFocus whose payload holds the view tag under target. canCoalesce
 * returns false, so each focus event is dispatched on its own instead of being merged.
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class FocusEvent extends Event<FocusEvent> {
    @Override
    public final String getEventName() {
        return "topFocus";
    }

    @Override
    public final boolean canCoalesce() {
        return false;
    }

    @Override
    @Nullable
    public final WritableMap getEventData() {
        WritableMap map = Arguments.createMap();
        map.putInt("target", getViewTag());
        return map;
    }
}
