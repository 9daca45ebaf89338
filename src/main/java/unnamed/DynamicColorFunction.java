package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Picks one MaterialDynamicColors accessor by selector and applies it to the scheme.
 */
public final class DynamicColorFunction implements Function {
    public final int selector;

    public DynamicColorFunction(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Selectors 0 to 2 pick fixed accessors. Any other value, negatives included, takes the
        // default branch. A non-DynamicScheme input throws ClassCastException.
        switch (this.selector) {
            case 0:
                return MaterialDynamicColors.a0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.l0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.m0((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.i0((DynamicScheme) obj);
        }
    }
}
