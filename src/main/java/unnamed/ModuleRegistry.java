/*
 * Static list filled once, when the class loads, with a PrimaryModule followed by a
 * SecondaryModule.
 */
package unnamed;

import java.util.ArrayList;

public final class ModuleRegistry {
    public final static ArrayList modules = new ArrayList();

    static {
        modules.add(new PrimaryModule());
        modules.add(new SecondaryModule());
    }
}
