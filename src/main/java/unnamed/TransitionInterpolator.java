/*
 * Assorted static helpers, plus an interpolator that delegates to Transition.h.
 */
package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.recyclerview.widget.RecyclerView;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class TransitionInterpolator implements Interpolator, Reporter {
    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float f) {
        return Transition.h(f);
    }

    /**
     * combine(2, 3, 4, 5) = 4 + 5 + 3 * 2 = 15.
     */
    public static int combine(int i, int i2, int i3, int i4) {
        return (i3 + i4) + (i2 * i);
    }

    /**
     * Long.hashCode folds the high and low 32 bits together with XOR; combineHash(5, 1, 31) = (5 +
     * 1) * 31 = 186.
     */
    public static int combineHash(long j, int i, int i2) {
        return (Long.hashCode(j) + i) * i2;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    /**
     * Registers the algorithm mapping first, then returns a new builder seeded with str3.
     */
    public static StringBuilder registerAndCreateBuilder(ConfigurableProvider configurableProvider, String str, String str2, String str3) {
        configurableProvider.addAlgorithm(str, str2);
        return new StringBuilder(str3);
    }

    /**
     * Maps "auto" to 1 and "exact" to 2; null throws NullPointerException, and any other text
     * throws IllegalArgumentException.
     */
    public static int parseTextPathSpacing(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("auto")) {
            return 1;
        }
        if (str.equals("exact")) {
            return 2;
        }
        throw new IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextPathSpacing.".concat(str));
    }
}
