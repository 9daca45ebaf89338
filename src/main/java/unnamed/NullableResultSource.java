/*
 * Routes ResultSource.getResult to resolveResult, so an implementer supplies only resolveResult,
 * which may return null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface NullableResultSource extends ResultSource {
    @Nullable
    SourceResult resolveResult();

    @Override
    @Nullable
    default SourceResult getResult() {
        return resolveResult();
    }
}
