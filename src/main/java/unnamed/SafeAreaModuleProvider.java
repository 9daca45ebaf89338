/*
 * Stores the map given to the constructor and, on each getReactModuleInfos call, returns the
 * result of SafeAreaContextPackage.a applied to it.
 */
package unnamed;

import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.util.HashMap;
import java.util.Map;

public final class SafeAreaModuleProvider implements ReactModuleInfoSource {
    public SafeAreaModuleProvider(HashMap hashMap) {
        this.reactModuleInfos = hashMap;
    }

    @Override
    public final Map getReactModuleInfos() {
        return SafeAreaContextPackage.a(this.reactModuleInfos);
    }

    public final Map reactModuleInfos;
}
