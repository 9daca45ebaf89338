/*
 * Maps a Material DynamicScheme to one ARGB colour integer, boxed as an Object to fit Function.
 * The index given at construction picks the colour role: 0 is shadow, 1 scrim, 2 surface tint and
 * 3 primary.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function {
    public final int index;

    public DynamicColorFunction2(int i) {
        this.index = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                return new MaterialDynamicColors().shadow().getArgb((DynamicScheme) obj);
            case 1:
                return new MaterialDynamicColors().scrim().getArgb((DynamicScheme) obj);
            case 2:
                return new MaterialDynamicColors().surfaceTint().getArgb((DynamicScheme) obj);
            case 3:
                return new MaterialDynamicColors().primary().getArgb((DynamicScheme) obj);
            // Any other index, negative ones included, falls through to onPrimary.
            default:
                return new MaterialDynamicColors().onPrimary().getArgb((DynamicScheme) obj);
        }
    }
}
