/*
 * Maps a DynamicScheme to one ARGB color int chosen by kind: 0 gives onPrimaryFixed, 1 gives
 * onPrimaryFixedVariant, 2 gives secondaryFixed, and any other value gives secondaryFixedDim.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorSelector implements Function {
    public final int kind;

    public MaterialColorSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a DynamicScheme or the cast throws ClassCastException; the int
        // color is boxed to Integer to satisfy Function.
        return switch (this.kind) {
            case 0 ->
                    new MaterialDynamicColors().onPrimaryFixed().getArgb((DynamicScheme) obj);
            case 1 ->
                    new MaterialDynamicColors().onPrimaryFixedVariant().getArgb((DynamicScheme) obj);
            case 2 ->
                    new MaterialDynamicColors().secondaryFixed().getArgb((DynamicScheme) obj);
            default ->
                    new MaterialDynamicColors().secondaryFixedDim().getArgb((DynamicScheme) obj);
        };
    }
}
