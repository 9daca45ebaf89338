package unnamed;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * Emits "topFocus" carrying only the target id. It never coalesces, so every focus event is
 * delivered.
 */
public final class FocusEvent extends BaseEvent<FocusEvent> {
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
        map.putInt("target", this.target);
        return map;
    }
}
