/*
 * Function from a DynamicScheme to the ARGB color int of one Material dynamic color, chosen by the
 * selector fixed at construction. Selectors 0 to 6 pick background, onBackground, surface,
 * surfaceBright, surfaceContainerLowest, surfaceContainerLow and surfaceContainer, and any other
 * value falls through to surfaceDim. Each call builds a fresh MaterialDynamicColors and casts its
 * argument, so a non-DynamicScheme input throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    public final int selector;

    public final int kind;

    public DynamicColorFunction(int i) {
        this.selector = i;
        // kind is the selector shifted down by three; for example, selector 5 gives kind 2.
        this.kind = i - 3;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return new MaterialDynamicColors().background().getArgb((DynamicScheme) obj);
            case 1:
                return new MaterialDynamicColors().onBackground().getArgb((DynamicScheme) obj);
            case 2:
                return new MaterialDynamicColors().surface().getArgb((DynamicScheme) obj);
            // Selectors 3 to 6 are kinds 0 to 3 of the second group; kinds 0 to 2 have their own
            // functions and kind 3 stands for the group's default.
            case 3:
                return new MaterialDynamicColors().surfaceBright().getArgb((DynamicScheme) obj);
            case 4:
                return new MaterialDynamicColors().surfaceContainerLowest().getArgb((DynamicScheme) obj);
            case 5:
                return new MaterialDynamicColors().surfaceContainerLow().getArgb((DynamicScheme) obj);
            case 6:
                return new MaterialDynamicColors().surfaceContainer().getArgb((DynamicScheme) obj);
            default:
                return new MaterialDynamicColors().surfaceDim().getArgb((DynamicScheme) obj);
        }
    }
}
