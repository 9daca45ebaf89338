/*
 * Function that maps a dynamic color scheme to a single ARGB color, with the color role chosen by
 * a kind code fixed at construction.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction implements Function {
    public final int kind;

    public MaterialColorFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        // Kinds 0, 1 and 2 select on-tertiary, tertiary container and on-tertiary container; any
        // other value, such as 7, falls through to error.
        switch (this.kind) {
            case 0:
                // The int color is boxed to Integer because apply returns Object.
                return new MaterialDynamicColors().onTertiary().getArgb(dynamicScheme);
            case 1:
                return new MaterialDynamicColors().tertiaryContainer().getArgb(dynamicScheme);
            case 2:
                return new MaterialDynamicColors().onTertiaryContainer().getArgb(dynamicScheme);
            default:
                return new MaterialDynamicColors().error().getArgb(dynamicScheme);
        }
    }
}
