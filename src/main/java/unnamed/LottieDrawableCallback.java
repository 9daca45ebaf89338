package unnamed;

import com.airbnb.lottie.LottieDrawable;

/**
 * Deferred callback that calls playAnimation() on the drawable passed in when it runs.
 */
public final class LottieDrawableCallback implements Runnable {
    public final LottieDrawable drawable;

    public LottieDrawableCallback(LottieDrawable drawable) {
        this.drawable = drawable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = LottieDrawable.INFINITE;
        this.drawable.playAnimation();
    }
}
