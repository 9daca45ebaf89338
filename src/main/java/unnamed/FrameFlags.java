package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set when the camera surface has a new frame. */
public final class FrameFlags {
    public final AtomicBoolean available = new AtomicBoolean(false);
}
