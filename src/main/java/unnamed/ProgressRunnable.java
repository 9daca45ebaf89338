/*
 * Deferred action on a Lottie drawable that, when run, calls the drawable's y method with the
 * progress captured at construction.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class ProgressRunnable
  implements LottieDrawable.b
{
  public final LottieDrawable drawable;
  public final float progress;
  
  public ProgressRunnable(LottieDrawable paramLottieDrawable, float paramFloat)
  {
    drawable = paramLottieDrawable;
    progress = paramFloat;
  }
  
  @Override
  public final void run()
  {
    int i = LottieDrawable.L;
    drawable.y(progress);
  }
}
