/*
 * Converts a DynamicScheme into a boxed ARGB int for one of four Material roles. The selector,
 * fixed at construction, picks inverse surface, inverse on-surface, outline or outline variant.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorTokenFunction implements Function {
    public final int selector;

    public ColorTokenFunction(int i) {
        selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (selector) {
            case 0:
                return new MaterialDynamicColors().inverseSurface().getArgb((DynamicScheme) obj);
            case 1:
                return new MaterialDynamicColors().inverseOnSurface().getArgb((DynamicScheme) obj);
            case 2:
                return new MaterialDynamicColors().outline().getArgb((DynamicScheme) obj);
            // Selectors of 3 and above, and any negative value, all resolve to outlineVariant.
            default:
                return new MaterialDynamicColors().outlineVariant().getArgb((DynamicScheme) obj);
        }
    }
}
