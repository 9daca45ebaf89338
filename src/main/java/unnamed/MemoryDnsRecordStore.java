/*
 * In-memory store of configuration items keyed by host, shared through a lazily created singleton.
 * setModules copies items in with some fields adjusted, and findModule looks them up.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryDnsRecordStore implements DnsCache {

    public static final class Holder {
        /**
         * Created when Holder is first accessed, so the instance is built once, on first use.
         */
        public static final MemoryDnsRecordStore instance = new MemoryDnsRecordStore();
    }
    public final ConcurrentHashMap items = new ConcurrentHashMap();

    @Override
    public final ConfigItem findModule(String str) {
        // Returns null when no item is stored for the host.
        return (ConfigItem) this.items.get(str);
    }

    @Override
    public final void setModules(List<ConfigItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ConfigItem item : list) {
            ConfigItem.Builder builder = new ConfigItem.Builder(item.host);
            builder.ips = item.ips;
            builder.dnsType = item.dnsType;
            // The TTL is raised to at least 60: 30 becomes 60, and 300 stays 300.
            builder.ttl = Math.max(60L, item.ttl);
            builder.modifyTime = item.modifyTime;
            // The incoming cached flag is moved to restricted, and every stored copy is marked
            // cached.
            builder.restricted = item.cached;
            builder.cached = true;
            ConfigItem configItem = new ConfigItem(builder);
            // A later item with the same host replaces the earlier one.
            this.items.put(configItem.host, configItem);
        }
    }
}
