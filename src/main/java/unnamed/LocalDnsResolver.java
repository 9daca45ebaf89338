/*
 * Resolves a host name through the system resolver with InetAddress.getAllByName and packs the
 * resulting address strings into a ConfigItem. It returns null when no address comes back or
 * resolution fails.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class LocalDnsResolver implements DnsResolver {
    private static final String LOG_TAG = "LocalDns";

    /**
     * Delegates to the static queryLocalDns, which can also be called without an instance.
     */
    @Override
    @Nullable
    public final ConfigItem lookup(String host) {
        return queryLocalDns(host);
    }

    @Nullable
    public static ConfigItem queryLocalDns(String host) {
        try {
            InetAddress[] allByName = InetAddress.getAllByName(host);
            // An empty result yields null rather than an item with no addresses.
            if (allByName != null && allByName.length != 0) {
                ArrayList arrayList = new ArrayList();
                for (InetAddress inetAddress : allByName) {
                    String hostAddress = inetAddress.getHostAddress();
                    // Addresses with null or empty text are skipped, so the list can be shorter
                    // than allByName.
                    if (hostAddress != null && hostAddress.length() > 0) {
                        arrayList.add(hostAddress);
                    }
                }
                ConfigItem.Builder builder = new ConfigItem.Builder(host);
                builder.dnsType = 1;
                builder.ips = arrayList;
                builder.dnsServerIp = "127.0.0.1";
                // modifyTime is the wall-clock time of this lookup in milliseconds.
                builder.modifyTime = System.currentTimeMillis();
                AppLog.info(LOG_TAG, "[getLocalDns]: host " + host + " look up from local dns success.");
                return new ConfigItem(builder);
            }
            return null;
        } catch (UnknownHostException e) {
            AppLog.error(LOG_TAG, "local dns error:" + e.getMessage());
            return null;
        }
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
