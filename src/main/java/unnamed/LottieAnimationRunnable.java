/*
 * A task that, when run, sets the held drawable's minimum frame from the stored marker name, so
 * the change can be posted to run later.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class LottieAnimationRunnable implements Runnable {
    public final String animationName;
    public final LottieDrawable drawable;

    public LottieAnimationRunnable(LottieDrawable lottieDrawable, String str) {
        this.drawable = lottieDrawable;
        this.animationName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = LottieDrawable.INFINITE;
        this.drawable.setMinFrame(this.animationName);
    }
}
