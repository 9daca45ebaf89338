/*
 * React Native UI event that reports a text change as topTextInput for a view tag on a surface. It
 * carries the new text, the previous text and the start and end of the changed range.
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class TextInputEvent extends Event<TextInputEvent> {
    public final int end;
    public final String previousText;
    public final int start;
    public final String text;

    public TextInputEvent(int surfaceId, int viewTag, String text, String previousText, int start, int end) {
        super(surfaceId, viewTag);
        this.text = text;
        this.previousText = previousText;
        this.start = start;
        this.end = end;
    }

    @Override // Event
    public final boolean canCoalesce() {
        // Returning false keeps each input event separate; none is merged into a later one of the
        // same kind.
        return false;
    }

    @Override // Event
    public final String getEventName() {
        return "topTextInput";
    }

    @Override // Event
    @Nullable
    public final WritableMap getEventData() {
        WritableMap range = Arguments.createMap();
        // Range bounds are sent as doubles, matching JavaScript numbers, while target stays an
        // int.
        range.putDouble("start", this.start);
        range.putDouble("end", this.end);
        WritableMap eventData = Arguments.createMap();
        eventData.putString("text", this.text);
        eventData.putString("previousText", this.previousText);
        eventData.putMap("range", range);
        eventData.putInt("target", getViewTag());
        return eventData;
    }
}
