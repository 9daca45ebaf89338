/*
 * Defers a call that applies the stored start and end values to the drawable's
 * setMinAndMaxProgress, so the update can be posted to run later.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class LottieFrameRunnable implements Runnable {
    public final LottieDrawable drawable;
    public final float startFrame;
    public final float endFrame;

    public LottieFrameRunnable(LottieDrawable drawable, float startFrame, float endFrame) {
        this.drawable = drawable;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    @Override
    public void run() {
        int i = LottieDrawable.INFINITE;
        LottieDrawable drawable = this.drawable;
        float start = this.startFrame;
        float end = this.endFrame;
        drawable.setMinAndMaxProgress(start, end);
    }
}
