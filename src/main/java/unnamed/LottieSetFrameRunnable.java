/*
 * Runnable that captures a Lottie drawable and a frame number and, when run, sets the drawable to
 * that frame on whichever thread runs it.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class LottieSetFrameRunnable implements Runnable {
    public final LottieDrawable drawable;
    public final int value;

    public LottieSetFrameRunnable(LottieDrawable drawable, int value) {
        this.drawable = drawable;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = LottieDrawable.INFINITE;
        this.drawable.setFrame(this.value);
    }
}
