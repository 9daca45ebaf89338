/*
 * Holds a static lookup from two interface types to their implementing classes, filled once when
 * the class loads.
 */
package unnamed;

import java.util.HashMap;

public final class ClassMapping {
    public static final HashMap typeMap = new HashMap();

    static {
        typeMap.put(PrimaryType.class, PrimaryTypeImpl.class);
        typeMap.put(SecondaryType.class, SecondaryTypeImpl.class);
    }
}
