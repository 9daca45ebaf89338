/*
 * Maps a DynamicScheme to an ARGB color chosen by index: 0 gives on-error, 1 error container, 2
 * on-error container, 3 primary fixed, and any other index primary fixed dim. Each call builds a
 * new MaterialDynamicColors and reads that role's color for the given scheme.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction2 implements Function {
    public final int index;

    public MaterialColorFunction2(int i) {
        this.index = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                return new MaterialDynamicColors().onError().getArgb((DynamicScheme) obj);
            case 1:
                return new MaterialDynamicColors().errorContainer().getArgb((DynamicScheme) obj);
            case 2:
                return new MaterialDynamicColors().onErrorContainer().getArgb((DynamicScheme) obj);
            case 3:
                return new MaterialDynamicColors().primaryFixed().getArgb((DynamicScheme) obj);
            default:
                return new MaterialDynamicColors().primaryFixedDim().getArgb((DynamicScheme) obj);
        }
    }
}
