/*
 * Mutable pair of a name and a set of string tags, with no behavior.
 */
package unnamed;

import java.util.Set;

public final class ConfigEntry {
    public String name;
    public Set<String> tags;
}
