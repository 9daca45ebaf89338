/*
 * Tints drawn content with a single color in SRC_ATOP mode, keeping the content's own alpha.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;

public final class SrcAtopColorFilter extends PorterDuffColorFilter {
    public SrcAtopColorFilter(@ColorInt int i) {
        super(i, PorterDuff.Mode.SRC_ATOP);
    }
}
