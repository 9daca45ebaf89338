/*
 * Supplies configuration as a string map, plus a shared default snapshot built once when the
 * interface initializes.
 */
package unnamed;

import java.util.Map;

/**
 * 外部配置来源
 */
public interface ConfigSource {

    /**
     * 默认的配置
     */
    ConfigSnapshot defaultConfig = createDefaultConfig();

    /**
     * Uses a fresh Builder's values as they start, so the defaults are whatever Builder begins
     * with.
     */
    static ConfigSnapshot createDefaultConfig() {
        ConfigSnapshot.Builder builder = new ConfigSnapshot.Builder();
        return new ConfigSnapshot(builder.values);
    }

    /**
     * 获取配置字典
     *
     * @return 一个键值对的 Map
     */
    Map<String, String> getParams();
}
