package unnamed;

import android.graphics.Bitmap;

/**
 * Frame storage keyed by frame index, with frames held as CloseableRef. clear() empties it.
 */
public interface FrameCache {
    CloseableRef getBackFrame();

    CloseableRef getFrontFrame();

    /**
     * Whether the cache holds the frame
     * @param frameIndex Frame number
     */
    boolean hasFrame(int frameIndex);

    CloseableRef<Bitmap> getBitmap(int frameIndex);

    /**
     * Put into the cache
     * @param frameIndex index
     * @param frame frame
     */
    void putFrame(int frameIndex, CloseableRef frame);

    /**
     * Replace a frame in the cache
     * @param frameIndex int
     * @param frame Frame
     */
    void replaceFrame(int frameIndex, CloseableRef frame);

    /**
     * Cleanup
     */
    void clear();
}
