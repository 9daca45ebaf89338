/*
 * Holds one untyped, mutable ArrayList exposed directly as a final field.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingList {
    public final ArrayList items = new ArrayList();
}
