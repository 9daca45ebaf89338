/*
 * Maps a DynamicScheme to one ARGB color chosen by index: 0 gives primary container, 1 on-primary
 * container, 2 inverse primary, and any other value secondary. The argument must be a
 * DynamicScheme, or the cast throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction3 implements Function {
    public final int index;

    public DynamicColorFunction3(int i) {
        this.index = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                return new MaterialDynamicColors().primaryContainer().getArgb((DynamicScheme) obj);
            case 1:
                return new MaterialDynamicColors().onPrimaryContainer().getArgb((DynamicScheme) obj);
            case 2:
                return new MaterialDynamicColors().inversePrimary().getArgb((DynamicScheme) obj);
            default:
                return new MaterialDynamicColors().secondary().getArgb((DynamicScheme) obj);
        }
    }
}
