/*
 * Immutable pairing of a validity flag with a count; EMPTY is a shared instance holding false and
 * zero.
 */
package unnamed;

import kotlin.jvm.JvmField;

public final class CheckResult {

    @JvmField
    public static final CheckResult EMPTY = new CheckResult(false, 0);

    public final boolean valid;

    public final int count;

    public CheckResult(boolean valid, int count) {
        this.valid = valid;
        this.count = count;
    }
}
