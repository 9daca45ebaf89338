package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public interface ModuleRegistry2 {

    void setModules(List<ConfigItem> modules);

    @Nullable
    ConfigItem findModule(String name);

}
