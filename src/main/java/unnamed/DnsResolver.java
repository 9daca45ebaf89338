package unnamed;

import androidx.annotation.Nullable;

/**
 * One way of resolving a host name for HttpDns (DnsManager asks each configured resolver in
 * turn): TencentDnsResolver (HTTP DNS) and LocalDnsResolver (the system resolver).
 */
public interface DnsResolver {

    /** The record of [host], or null when this resolver has no answer. */
    @Nullable
    ConfigItem lookup(String host);

    default int getPriority() {
        return 0;
    }

    default int getType() {
        return 0;
    }
}
