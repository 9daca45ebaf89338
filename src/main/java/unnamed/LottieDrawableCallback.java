package unnamed;

import com.airbnb.lottie.LottieDrawable;

/**
 * Deferred callback that calls n() on the drawable passed in when it runs.
 */
public final class LottieDrawableCallback implements LottieDrawable.b {
    public final LottieDrawable drawable;

    public LottieDrawableCallback(LottieDrawable drawable) {
        this.drawable = drawable;
    }

    @Override // com.airbnb.lottie.LottieDrawable.b
    public final void run() {
        int i = LottieDrawable.L;
        this.drawable.n();
    }
}
