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
        // index picks the MaterialDynamicColors accessor applied to the scheme. Any index other
        // than 0 to 2 falls to the default case.
        switch (this.index) {
            case 0:
                return MaterialDynamicColors.Y0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.E((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.B1((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
        }
    }
}
