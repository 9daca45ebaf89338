package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One HttpDns record (a host's addresses as a resolver gave them), also called DnsRecord; the
 * columns of DnsDatabaseHelper's dns_data table.
 */
public final class ConfigItem {
    public final String host;
    public final List<String> ips;
    public final int dnsType;
    /** Seconds the record stays fresh after modifyTime. */
    public final long ttl;
    public final String dnsServerIp;
    /** When the record was resolved, in ms since the epoch. */
    public final long modifyTime;
    /** True when the record was read back from a cache. */
    public final boolean cached;
    public final boolean restricted;

    public ConfigItem(Builder builder) {
        this.host = builder.host;
        this.ips = builder.ips;
        this.dnsType = builder.dnsType;
        this.ttl = builder.ttl;
        this.dnsServerIp = builder.dnsServerIp;
        this.modifyTime = builder.modifyTime;
        this.cached = builder.cached;
        this.restricted = builder.restricted;
    }

    /** False once ttl seconds have passed since modifyTime. */
    public boolean isFresh(long now) {
        return now < modifyTime + ttl * 1000L;
    }

    public static final class Builder {
        public final String host;
        public List<String> ips = Collections.emptyList();
        public int dnsType;
        public long ttl;
        public String dnsServerIp;
        public long modifyTime;
        public boolean cached;
        public boolean restricted;

        public Builder(String host) {
            this.host = host;
        }
    }
}
