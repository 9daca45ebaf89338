/*
 * Declares one accessor that exposes a reflected java.lang.reflect.Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeProvider {
    Type getType();
}
