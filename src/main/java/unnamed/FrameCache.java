package unnamed;

import com.facebook.common.references.CloseableReference;

import android.graphics.Bitmap;

/**
 * Frame storage keyed by frame index, with frames held as CloseableReference. clear() empties it.
 */
public interface FrameCache {
    CloseableReference getBackFrame();

    CloseableReference getFrontFrame();

    /**
     * Whether the cache holds the frame
     * @param frameIndex Frame number
     */
    boolean hasFrame(int frameIndex);

    CloseableReference<Bitmap> getBitmap(int frameIndex);

    /**
     * Put into the cache
     * @param frameIndex index
     * @param frame frame
     */
    void putFrame(int frameIndex, CloseableReference frame);

    /**
     * Replace a frame in the cache
     * @param frameIndex int
     * @param frame Frame
     */
    void replaceFrame(int frameIndex, CloseableReference frame);

    /**
     * Cleanup
     */
    void clear();
}
