package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class ProgressRunnable2 implements Runnable {

    public final LottieDrawable LottieDrawable;
    public final float progress;

    public ProgressRunnable2(LottieDrawable lottieDrawable, float progress) {
        LottieDrawable = lottieDrawable;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The progress is fixed at construction, so the deferred run applies exactly that value.
        LottieDrawable.setProgress(this.progress);
    }

}
