/*
 * Contract for a URI matcher that exposes a key, value equality and whether results may be cached.
 */
package unnamed;

import android.net.Uri;

public interface ContentUriFilter {
    @Override
    boolean equals(Object obj);
    String getKey();
    @Override
    int hashCode();
    boolean accepts(Uri uri);
    boolean isCacheable();
}
