/*
 * Holds config modules and finds one by name, or null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public interface DnsCache {

    void setModules(List<ConfigItem> modules);

    @Nullable
    ConfigItem findModule(String name);

}
