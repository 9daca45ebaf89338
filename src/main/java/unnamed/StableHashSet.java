/*
 * HashSet subclass whose only constructor copies the given set's elements.
 */
package unnamed;

import java.util.HashSet;

public final class StableHashSet< E > extends HashSet< E > {
  public static final int DEFAULT = 0;

  public StableHashSet(HashSet set) {
    super(set);
  }
}
