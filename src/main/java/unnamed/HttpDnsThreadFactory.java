/*
 * Names each thread it creates "httpdns-N" using a counter on the shared HttpDnsService. The
 * counter is post-incremented, so a count of 0 yields "httpdns-0" and leaves the count at 1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class HttpDnsThreadFactory implements ThreadFactory {
    public final HttpDnsService httpDnsService;

    public HttpDnsThreadFactory(HttpDnsService httpDnsService) {
        this.httpDnsService = httpDnsService;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("httpdns-");
        HttpDnsService httpDnsService = this.httpDnsService;
        stringBuilder.append(httpDnsService.threadCount++);
        String name = stringBuilder.toString();
        return new Thread(runnable, name);
    }
}
