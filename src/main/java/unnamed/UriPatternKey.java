/*
 * The pattern string alone gives identity: getKey, toString, equals and hashCode all use it, and
 * the cacheable flag is fixed at false.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

/** A {@link ContentUriFilter} that accepts URIs whose text occurs in its pattern. */
public final class UriPatternKey implements ContentUriFilter {
  public final String pattern;

  public final boolean allowed = false;

  public UriPatternKey(String pattern) {
    // A null pattern fails here with NullPointerException rather than later in accepts.
    this.pattern = Objects.requireNonNull(pattern);
  }

  @Override
  public final String getKey() {
    return pattern;
  }

  @Override
  public final boolean accepts(Uri uri) {
    String uriString = uri.toString();
    // The whole URI text must occur inside the pattern; a pattern "x/y/z" accepts a URI printing
    // as "x/y" but not one printing as "x/y/z/w".
    return pattern.contains(uriString);
  }

  @Override
  public final boolean isCacheable() {
    return allowed;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (obj instanceof UriPatternKey) {
      UriPatternKey cast = (UriPatternKey)obj;
      return pattern.equals(cast.pattern);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return pattern.hashCode();
  }

  @Override
  public final String toString() {
    return pattern;
  }
}
