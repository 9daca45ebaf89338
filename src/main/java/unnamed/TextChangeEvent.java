/*
 * React Native event sent as topChange for the view given by surface ID and view tag, carrying the
 * text and an event count.
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * Event carrying the current text and the event count of a text input.
 */
public final class TextChangeEvent extends Event<TextChangeEvent> {

    public final String text;
    public final int eventCount;

    public TextChangeEvent(int surfaceId, int viewTag, int eventCount, String text) {
        super(surfaceId, viewTag);
        this.text = text;
        this.eventCount = eventCount;
    }

    @Override
    public String getEventName() {
        return "topChange";
    }
    @Nullable
    @Override
    public WritableMap getEventData() {
        WritableMap map = Arguments.createMap();
        map.putString("text", this.text);
        map.putInt("eventCount", this.eventCount);
        // target carries the view tag given to the constructor.
        map.putInt("target", getViewTag());
        return map;
    }
}
