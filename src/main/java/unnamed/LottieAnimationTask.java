package unnamed;

import com.airbnb.lottie.LottieDrawable;

/**
 * A deferred call that passes the stored animation name to the drawable.s setMaxFrame.
 */
public final class LottieAnimationTask implements Runnable {
    public final String animationName;
    public final LottieDrawable drawable;

    public LottieAnimationTask(LottieDrawable drawable, String animationName) {
        this.drawable = drawable;
        this.animationName = animationName;
    }

    @Override
    public final void run() {
        int i = LottieDrawable.INFINITE;
        this.drawable.setMaxFrame(this.animationName);
    }
}
