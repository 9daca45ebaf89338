/*
 * Holds its own copy of a list plus an int tag, so later changes to the caller's list do not reach
 * it.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedList2 {
    public final ArrayList items;
    public final int tag;

    public IndexedList2(ArrayList arrayList, int i) {
        this.items = new ArrayList(arrayList);
        this.tag = i;
    }

    public final boolean equals(Object obj) {
        // Equality and the hash use only the items, so two instances that differ only in tag are
        // equal.
        if ((obj instanceof IndexedList2) && this.items.equals(((IndexedList2) obj).items)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final String toString() {
        return "{ " + this.items + " }";
    }
}
