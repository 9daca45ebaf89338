package unnamed;

import com.airbnb.lottie.LottieDrawable;

/**
 * Hands the stored name to the drawable when run.
 */
public final class LottieAnimationRunnable implements LottieDrawable.b {
    public final String animationName;
    public final LottieDrawable drawable;

    public LottieAnimationRunnable(LottieDrawable lottieDrawable, String str) {
        this.drawable = lottieDrawable;
        this.animationName = str;
    }

    @Override // com.airbnb.lottie.LottieDrawable.b
    public final void run() {
        int i = LottieDrawable.L;
        this.drawable.t(this.animationName);
    }
}
