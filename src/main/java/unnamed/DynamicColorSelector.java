/*
 * Maps a DynamicScheme to one boxed ARGB colour chosen by index: 0 gives onSecondary, 1
 * secondaryContainer, 2 onSecondaryContainer, and any other value tertiary.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorSelector implements Function {
    public final int index;

    public DynamicColorSelector(int i) {
        this.index = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Each call builds a fresh MaterialDynamicColors, and an argument that is not a
        // DynamicScheme makes the cast throw ClassCastException.
        switch (this.index) {
            case 0:
                return new MaterialDynamicColors().onSecondary().getArgb((DynamicScheme) obj);
            case 1:
                return new MaterialDynamicColors().secondaryContainer().getArgb((DynamicScheme) obj);
            case 2:
                return new MaterialDynamicColors().onSecondaryContainer().getArgb((DynamicScheme) obj);
            default:
                return new MaterialDynamicColors().tertiary().getArgb((DynamicScheme) obj);
        }
    }
}
