/*
 * Maps a DynamicScheme to one of five Material surface-related ARGB colors. The selector given at
 * construction fixes which role is read, and the int result is boxed as an Integer.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorRoleFunction implements Function {
    public final int selector;

    public ColorRoleFunction(int i) {
        selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (selector) {
            case 0:
                return new MaterialDynamicColors().surfaceContainerHigh().getArgb((DynamicScheme) obj);
            case 1:
                return new MaterialDynamicColors().surfaceContainerHighest().getArgb((DynamicScheme) obj);
            case 2:
                return new MaterialDynamicColors().onSurface().getArgb((DynamicScheme) obj);
            case 3:
                return new MaterialDynamicColors().surfaceVariant().getArgb((DynamicScheme) obj);
            // Any selector outside 0 to 3, including negatives, falls through to onSurfaceVariant,
            // so 4 and -1 give the same color.
            default:
                return new MaterialDynamicColors().onSurfaceVariant().getArgb((DynamicScheme) obj);
        }
    }
}
