package unnamed;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

@NBSInstrumented
public final class TencentDnsResolver implements DnsResolver {
    public String token;
    public int timeoutMillis = 2000;

    public boolean encrypted;

    /**
     * The HTTP DNS server as a base URL (scheme, host, port); empty means the service's own
     * address. A setting, the system property "httpdns.server", points it at this machine.
     */
    public String server = System.getProperty("httpdns.server");

    public void setHttpsSwitch(boolean httpsSwitch) {
        this.encrypted = httpsSwitch;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimeoutMills(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public static String joinDomains(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String domain : list) {
            builder.append(",").append(domain);
        }
        return builder.substring(",".length());
    }

    @Override // unnamed.DnsResolver
    public final int getType() {
        return 2;
    }

    @Override // unnamed.DnsResolver
    public final ConfigItem lookup(String host) {
        List<ConfigItem> queryDomains = queryDomains(Collections.singletonList(host));
        if (queryDomains == null || queryDomains.isEmpty()) {
            return null;
        }
        return queryDomains.get(0);
    }

    public final List<ConfigItem> parseResponse(String response, List<String> domains) {
        if (response != null && response.length() != 0) {
            ArrayList arrayList = new ArrayList();
            if (domains.size() == 1) {
                ConfigItem parseDnsRecord = parseDnsRecord(domains.get(0), response);
                if (parseDnsRecord != null) {
                    arrayList.add(parseDnsRecord);
                }
            } else {
                for (String line : response.split("\n")) {
                    String[] parts = line.split(".:");
                    if (parts.length == 2) {
                        ConfigItem parseDnsRecord2 = parseDnsRecord(parts[0], parts[1]);
                        if (parseDnsRecord2 != null) {
                            arrayList.add(parseDnsRecord2);
                        }
                    }
                }
            }
            return arrayList;
        }
        return Collections.emptyList();
    }

    public final ConfigItem parseDnsRecord(String domain, String record) {
        if (record == null || record.length() == 0) {
            return null;
        }
        String[] parts = record.split(",");
        if (parts.length != 2) {
            return null;
        }
        String ips = parts[0];
        String ttl = parts[1];
        if (ips == null || ips.equals("0")) {
            return null;
        }
        ConfigItem.Builder builder = new ConfigItem.Builder(domain);
        builder.dnsType = 2;
        builder.ttl = Math.max(60L, Integer.parseInt(ttl));
        builder.modifyTime = System.currentTimeMillis();
        builder.ips = Arrays.asList(parts[0].split(";"));
        builder.dnsServerIp = TextUtils.isEmpty(server) ? this.encrypted ? "119.29.29.99" : "119.29.29.98" : server;
        return new ConfigItem(builder);
    }

    public final List<ConfigItem> queryDomains(List<String> list) {
        String concat;
        AppLog.debug("TencentDns", ">> start load Tencent HttpDns");
        SdkLogger logger = SdkLogger.INSTANCE;
        if (this.encrypted) {
            String joinDomains = joinDomains(list);
            if (!TextUtils.isEmpty(joinDomains)) {
                StringBuilder sb = new StringBuilder(TextUtils.isEmpty(server) ? "https://" : "");
                StringBuilderJoiner.append(sb, TextUtils.isEmpty(server) ? this.encrypted ? "119.29.29.99" : "119.29.29.98" : server, "/d?dn=", joinDomains, "&token=");
                concat = StringBuilderAppender.concat(sb, this.token, "&ttl=1");
            } else {
                concat = null;
            }
        } else {
            joinDomains(list);
            try {
                int desMode = Constants.desEncryptMode;
                Cipher.getInstance("DES/ECB/PKCS5Padding");
                throw null;
            } catch (Exception e) {
                logger.log(3, "TencentDns", "getHttpQueryUrl error!", e);
            }
            concat = null;
        }
        if (concat == null) {
            return Collections.emptyList();
        }
        AppLog.debug("TencentDns", ">> request url:".concat(concat.replaceAll("token=[^&]*", "token=***")));
        try {
            URL url = new URL(concat);
            if (!url.getProtocol().equalsIgnoreCase("http") && !url.getProtocol().equalsIgnoreCase("https")) {
                logger.log(6, "TencentDns", "The url: <" + concat + "> is invalid.", null);
                return Collections.emptyList();
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            httpURLConnection.setConnectTimeout(this.timeoutMillis);
            httpURLConnection.setReadTimeout(this.timeoutMillis);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.close();
                inputStream.close();
                String responseText = byteArrayOutputStream.toString("UTF-8");
                if (this.encrypted) {
                    AppLog.debug("TencentDns", ">> response:" + responseText);
                    return parseResponse(responseText, list);
                }
                int desMode = Constants.desEncryptMode;
                ByteCodec hexCodec = HexUtil.encoder;
                ByteArrayOutputStream decodedStream = new ByteArrayOutputStream();
                try {
                    HexUtil.encoder.decode(responseText, decodedStream);
                } catch (Exception e) {
                    String message = "exception decoding Hex string: " + e.getMessage();
                    throw new IOException(message, e);
                }
                decodedStream.toByteArray();
                Cipher.getInstance("DES/ECB/PKCS5Padding");
                throw null;
            }
            AppLog.debug("TencentDns", ">> response is failed !");
            return Collections.emptyList();
        } catch (Exception e2) {
            logger.log(3, "TencentDns", ">> response is failed with exception !", e2);
            return Collections.emptyList();
        }
    }
}
