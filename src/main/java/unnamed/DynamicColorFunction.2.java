package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {

    /**
     * Selects the MaterialDynamicColors function applied to the scheme.
     */
    public final int kind;

    public DynamicColorFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.d((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.Y((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            // Kinds 0 to 2 have their own functions. Any other value, including negatives, lands
            // here.
            default:
                return MaterialDynamicColors.n1((DynamicScheme) obj);
        }
    }
}
