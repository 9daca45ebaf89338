/*
 * Immutable holder of two result items, either of which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NullablePair {

    @Nullable
    public final ResultItem leftResult;
    @Nullable
    public final ResultItem rightResult;

    public NullablePair(ResultItem left, ResultItem right) {
        this.leftResult = left;
        this.rightResult = right;
    }
}
