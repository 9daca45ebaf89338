package unnamed

import java.net.InetAddress
import okhttp3.Dns

/**
 * The HTTP clients' DNS: HttpDns (AppComponents) for the hosts it is set up for, the system
 * resolver for the rest and before InitManager.initNetwork has set HttpDns up.
 */
class SystemDnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val httpDns = AppComponents.instance
        if (httpDns.initialized.get()) {
            val record = try {
                httpDns.dnsManager.lookup(hostname)
            } catch (e: Exception) {
                AppLog.error("HttpDns", "[lookup]: " + e.message)
                null
            }
            if (record != null) {
                return record.ips.map { InetAddress.getByName(it) }
            }
        }
        return Dns.SYSTEM.lookup(hostname)
    }
}
