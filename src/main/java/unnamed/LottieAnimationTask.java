package unnamed;

import com.airbnb.lottie.LottieDrawable;

/**
 * A deferred call that passes the stored animation name to the drawable's q method.
 */
public final class LottieAnimationTask implements LottieDrawable.b {
    public final String animationName;
    public final LottieDrawable drawable;

    public LottieAnimationTask(LottieDrawable drawable, String animationName) {
        this.drawable = drawable;
        this.animationName = animationName;
    }

    @Override
    public final void run() {
        int i = LottieDrawable.L;
        this.drawable.q(this.animationName);
    }
}
