/*
 * Static helper that builds a platform WindowInsetsAnimation from an insets type mask, an
 * interpolator and a duration in milliseconds; the class needs API 30.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsAnimationFactory {
  public static WindowInsetsAnimation createInsetsAnimation(
      int typeMask, Interpolator interpolator, long durationMillis) {
    return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
  }
}
