/*
 * A Runnable that sets a fixed progress on a Lottie drawable when it runs, so the update can be
 * posted to run later.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class LottieProgressRunnable implements Runnable {

    public final LottieDrawable LottieDrawable;
    public final float progress;

    public LottieProgressRunnable(LottieDrawable lottieDrawable, float progress) {
        LottieDrawable = lottieDrawable;
        this.progress = progress;
    }

    @Override
    public final void run() {
        LottieDrawable.setProgress(this.progress);
    }

}
