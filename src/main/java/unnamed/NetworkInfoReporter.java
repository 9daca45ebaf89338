/*
 * Collects the device's client IP and a coded network type into a map, then notifies the result
 * listeners. If a reporter is set, it also logs a DNS event record merged with that map. run reads
 * the shared context from NetworkKitConfig. The IP comes from Wi-Fi connection info when Wi-Fi is
 * connected, otherwise from the network interfaces when mobile data is connected. oldVersionReport
 * runs only after the listeners. With neither listeners nor a reporter, run does nothing beyond
 * the instrumentation hooks.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

@NBSInstrumented
public final class NetworkInfoReporter implements Runnable {
    /**
     * Per-instance handle for the runnable instrumentation; transient keeps it out of Java
     * serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final List<ResultListener> mListeners;
    /**
     * When non-null this must be a DataReporter, because oldVersionReport casts it.
     */
    private final Reporter mReporter;
    private final DnsEventType mEventType;
    private final DnsRecord mDnsData;

    /**
     * Passes no Reporter, so run notifies the listeners only and skips oldVersionReport.
     */
    @NonNull
    public static NetworkInfoReporter create(@NonNull DnsEventType dnsEventType, @NonNull DnsRecord dnsRecord, List<ResultListener> list) {
        NetworkInfoReporter networkInfoReporter = new NetworkInfoReporter(list, null, dnsEventType, dnsRecord);
        return networkInfoReporter;
    }

    /**
     * Chooses the event type to log. Ordinal 5 becomes LOCAL or REQUEST and ordinal 6 becomes
     * LOCAL_FAILURE or REQUEST_FAILURE, depending on whether analysisType is 1; any other ordinal
     * becomes ANALYSIS. Example: ordinal 6 with analysisType 2 gives REQUEST_FAILURE.
     */
    private void oldVersionReport(Map map) {
        DnsEventType dnsEventType;
        HashMap hashMap = new HashMap();
        int ordinal = this.mEventType.ordinal();
        if (ordinal == 5) {
            if (this.mDnsData.analysisType == 1) {
                dnsEventType = DnsEventType.LOCAL;
            } else {
                dnsEventType = DnsEventType.REQUEST;
            }
        } else if (ordinal != 6) {
            dnsEventType = DnsEventType.ANALYSIS;
        } else if (this.mDnsData.analysisType == 1) {
            dnsEventType = DnsEventType.LOCAL_FAILURE;
        } else {
            dnsEventType = DnsEventType.REQUEST_FAILURE;
        }
        int ordinal2 = dnsEventType.ordinal();
        // Mapped ordinals 0 to 2 count as success and also record the IP, TTL and DNS server. All
        // others record only the type, host and cache flag, with is_success 0 and is_cache as 1 or
        // 0.
        if (ordinal2 == 0 || ordinal2 == 1 || ordinal2 == 2) {
            hashMap.put("is_success", 1);
            DnsRecord dnsRecord = this.mDnsData;
            hashMap.put("analysis_type", dnsRecord.analysisType);
            hashMap.put("host", dnsRecord.host);
            hashMap.put("analysis_ip", dnsRecord.analysisIp);
            hashMap.put("ttl", dnsRecord.ttl);
            hashMap.put("dns_server_ip", dnsRecord.dnsServerIp);
            DnsRecord dnsRecord2 = this.mDnsData;
            hashMap.put("is_cache", Integer.valueOf(dnsRecord2.isCache ? 1 : 0));
        } else {
            hashMap.put("is_success", 0);
            DnsRecord dnsRecord3 = this.mDnsData;
            hashMap.put("analysis_type", dnsRecord3.analysisType);
            hashMap.put("host", dnsRecord3.host);
            DnsRecord dnsRecord22 = this.mDnsData;
            hashMap.put("is_cache", Integer.valueOf(dnsRecord22.isCache ? 1 : 0));
        }
        // Adds run's client_ip and network_type to the DNS fields.
        hashMap.putAll(map);
        // Throws ClassCastException if the reporter is any other Reporter type.
        DataReporter dataReporter = (DataReporter) this.mReporter;
        dataReporter.getClass();
        CountDownLatch latch = ApiServiceRegistry.netInitLock;
        boolean debug = AppLogger.debug;
        AppLogger.log("NetCore", "DataReporter eventType=" + dnsEventType + "  data=" + hashMap);
    }

    /**
     * Same as the other factory, but a non-null reporter enables oldVersionReport.
     */
    @NonNull
    public static NetworkInfoReporter create(@NonNull DnsEventType dnsEventType, @NonNull DnsRecord dnsRecord, @Nullable List<ResultListener> list, @Nullable Reporter reporter) {
        NetworkInfoReporter networkInfoReporter = new NetworkInfoReporter(list, reporter, dnsEventType, dnsRecord);
        return networkInfoReporter;
    }

    public NetworkInfoReporter(@Nullable List<ResultListener> list, @Nullable Reporter reporter, @NonNull DnsEventType dnsEventType, @NonNull DnsRecord dnsRecord) {
        this.mListeners = list;
        this.mReporter = reporter;
        this.mEventType = dnsEventType;
        this.mDnsData = dnsRecord;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Nothing would consume the result, so collection is skipped; the exit hook is still
        // called.
        if (this.mListeners == null && this.mReporter == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        Context context = NetworkKitConfig.Holder.instance.context;
        ConnectivityManager connectivityManager = context == null ? null : (ConnectivityManager) context.getApplicationContext()
                .getSystemService("connectivity");
        int networkType = 0;
        // 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. A missing context or manager
        // leaves both null, so client_ip stays null.
        NetworkInfo mobileInfo = connectivityManager == null ? null : connectivityManager.getNetworkInfo(0);
        NetworkInfo wifiInfo = connectivityManager == null ? null : connectivityManager.getNetworkInfo(1);
        String clientIp = null;
        if (wifiInfo != null && wifiInfo.isConnected()) {
            // context is non-null here, because wifiInfo can only be non-null when the context and
            // manager were found.
            int ipAddress = ((WifiManager) context.getApplicationContext().getSystemService("wifi"))
                    .getConnectionInfo().getIpAddress();
            clientIp = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "."
                    + (ipAddress >> 24 & 0xff);
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            // Use the first non-loopback address that is a valid IPv4 address
            try {
                search:
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (address.isLoopbackAddress()) {
                            continue;
                        }
                        String hostAddress = address.getHostAddress();
                        if (hostAddress.length() < 7 || hostAddress.length() > 15) {
                            continue;
                        }
                        // find needs only a matching substring, so the split and numeric checks
                        // below confirm exactly four octets, each from 0 to 255.
                        if (!Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                                .matcher(hostAddress).find()) {
                            continue;
                        }
                        String[] parts = hostAddress.split("\\.");
                        if (parts.length != 4) {
                            continue;
                        }
                        boolean valid = true;
                        try {
                            for (String part : parts) {
                                if (Integer.parseInt(part) < 0 || Integer.parseInt(part) > 255) {
                                    valid = false;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // A part that is not a number, such as the empty string between two
                            // consecutive dots, marks the address invalid.
                            valid = false;
                        }
                        if (valid) {
                            clientIp = hostAddress;
                            // Leaves both loops at the first valid address, so interface order
                            // decides which IP is reported.
                            break search;
                        }
                    }
                }
            } catch (SocketException e) {
                // If the interfaces cannot be listed, the error is logged and client_ip stays
                // null.
                HiLogger.logger.log(6, "NetworkUtils", e.toString(), null);
            }
        }
        map.put("client_ip", clientIp);
        Context context2 = NetworkKitConfig.Holder.instance.context;
        if (context2 != null) {
            try {
                ConnectivityManager connectivityManager2 = (ConnectivityManager) context2.getSystemService("connectivity");
                if (connectivityManager2 != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager2.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        // Type 0 is mobile, 1 is Wi-Fi and 9 is Ethernet. Mobile is coded by
                        // subtype, while Wi-Fi and Ethernet give 5 and 6. Other types and
                        // unavailable networks stay 0.
                        int type = activeNetworkInfo.getType();
                        if (type == 0) {
                            // Subtypes 1, 2, 4, 7, 11 and 16 give 1, and the second list gives 2.
                            // Subtype 20 (NR) gives 4 and subtype 0 stays 0. Anything else, such
                            // as 13 (LTE), gives 3.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 0:
                                    break;
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                case 16:
                                    networkType = 1;
                                    break;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 2;
                                    break;
                                case 20:
                                    networkType = 4;
                                    break;
                                default:
                                    networkType = 3;
                                    break;
                            }
                        } else if (type == 1) {
                            networkType = 5;
                        } else if (type == 9) {
                            networkType = 6;
                        }
                    }
                }
            } catch (Exception e) {
                // network type stays unknown
            }
        }
        map.put("network_type", networkType);
        List<ResultListener> listeners = this.mListeners;
        if (listeners != null) {
            // Listeners get no arguments and are called in list order, before the old-format
            // report.
            for (ResultListener listener : listeners) {
                listener.onResult();
            }
        }
        if (this.mReporter != null) {
            oldVersionReport(map);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
