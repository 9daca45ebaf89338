/*
 * React Native event sent when a text input stops editing. It carries the view tag and the final
 * text under the name topEndEditing.
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class TextInputEndEditingEvent extends Event<TextInputEndEditingEvent> {
    public final String text;

    public TextInputEndEditingEvent(int viewId, int coalescingKey, String text) {
        super(viewId, coalescingKey);
        this.text = text;
    }

    @Override // Event
    public final boolean canCoalesce() {
        // Never merged with a queued event of the same kind, so every end-editing event is
        // delivered.
        return false;
    }

    @Override // Event
    @Nullable
    public final WritableMap getEventData() {
        WritableMap createMap = Arguments.createMap();
        createMap.putInt("target", getViewTag());
        createMap.putString("text", this.text);
        return createMap;
    }

    @Override // Event
    public final String getEventName() {
        return "topEndEditing";
    }
}
