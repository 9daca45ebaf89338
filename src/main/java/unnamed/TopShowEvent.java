package unnamed;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class TopShowEvent extends ReactEventBase<TopShowEvent> {
    @Nullable@Override
    public final WritableMap getEventData() {
        return Arguments.createMap();
    }

    @Override
    public final String getEventName() {
        return "topShow";
    }
}
