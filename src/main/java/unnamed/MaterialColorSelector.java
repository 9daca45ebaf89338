package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Maps kind to one MaterialDynamicColors accessor for the DynamicScheme passed in. Kinds 0, 1 and
 * 2 are fixed; any other value uses the default branch.
 */
public final class MaterialColorSelector implements Function {
    public final int kind;

    public MaterialColorSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        return switch (this.kind) {
            case 0 ->
                    MaterialDynamicColors.M1((DynamicScheme) obj);
            case 1 ->
                    MaterialDynamicColors.Q((DynamicScheme) obj);
            case 2 ->
                    MaterialDynamicColors.f1((DynamicScheme) obj);
            default ->
                    MaterialDynamicColors.N((DynamicScheme) obj);
        };
    }
}
