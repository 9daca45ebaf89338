package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorRoleFunction implements Function {
    public final int selector;

    public ColorRoleFunction(int i) {
        selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Selectors 0 to 3 choose a color; every other value uses the default branch, so an
        // unknown selector yields F0 instead of throwing.
        switch (selector) {
            case 0:
                return MaterialDynamicColors.I1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.w0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.z1((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
        }
    }
}
