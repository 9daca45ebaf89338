package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class DnsPredicate implements Predicate {
    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // IntentSanitizer.Builder's default string filter: nothing passes.
        return false;
    }
}
