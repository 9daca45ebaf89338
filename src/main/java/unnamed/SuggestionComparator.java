/*
 * Orders b_2 items by field b descending, then by c and d in their natural order.
 */
package unnamed;

import java.util.Comparator;

public final class SuggestionComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        com.google.android.exoplayer2.ui.b.b_2 first = (com.google.android.exoplayer2.ui.b.b_2) obj;
        com.google.android.exoplayer2.ui.b.b_2 second = (com.google.android.exoplayer2.ui.b.b_2) obj2;
        // The arguments are swapped for descending order, so b = 5 sorts before b = 3.
        int compare = Integer.compare(second.b, first.b);
        if (compare == 0) {
            compare = first.c.compareTo(second.c);
            if (compare == 0) {
                return first.d.compareTo(second.d);
            }
        }
        return compare;
    }
}
