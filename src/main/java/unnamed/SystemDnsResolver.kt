package unnamed

import java.net.InetAddress
import okhttp3.Dns

/**
 * The HTTP clients' DNS: the system resolver.
 */
class SystemDnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
