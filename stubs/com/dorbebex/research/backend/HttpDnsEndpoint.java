/*
 * STAND-IN for the Tencent HTTP DNS service that TencentDnsResolver asks (GET /d?dn=a,b&token=..
 * &ttl=1). Installed by BackendStandIn on start, which points the resolver at itself through the
 * setting "httpdns.server" (the service's own address is never called).
 *
 * It resolves each asked host with this machine's resolver, IPv4 addresses only, and answers in
 * the service's text form: for one host "ip1;ip2,ttl" ("0" when the host does not resolve), for
 * several one line per host "host.:ip1;ip2,ttl". The token is not checked.
 */
package com.dorbebex.research.backend;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

final class HttpDnsEndpoint {
    /** Seconds a record stays valid, as the service gives it. */
    static final int TTL = 600;

    private HttpDnsEndpoint() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/d", req -> {
            String names = req.query.get("dn");
            if (names == null || names.isEmpty()) {
                return new BackendStandIn.Reply(400, "");
            }
            String[] hosts = names.split(",");
            if (hosts.length == 1) {
                return new BackendStandIn.Reply(200, record(hosts[0]));
            }
            StringBuilder lines = new StringBuilder();
            for (String host : hosts) {
                lines.append(lines.length() == 0 ? "" : "\n").append(host).append(".:").append(record(host));
            }
            return new BackendStandIn.Reply(200, lines.toString());
        });
    }

    private static String record(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    ips.add(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            return "0";
        }
        return ips.isEmpty() ? "0" : String.join(";", ips) + "," + TTL;
    }
}
