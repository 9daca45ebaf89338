package unnamed;

import com.facebook.react.uimanager.events.Event;

/** React Native's view event, under the name the bundled view libraries' events extend. */
public abstract class ReactEventBase<T extends Event> extends Event<T> {
    protected ReactEventBase() {
        super();
    }

    protected ReactEventBase(int viewTag) {
        super(viewTag);
    }

    protected ReactEventBase(int surfaceId, int viewTag) {
        super(surfaceId, viewTag);
    }
}
