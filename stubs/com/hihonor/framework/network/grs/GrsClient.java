/*
 * Stand-in for the vendor GRS SDK (com.hihonor.framework.network.grs), which is not served.
 * The real SDK asks the vendor's route server which base URLs serve a service in a country.
 * This one answers from its own data, grs-data.json beside this class, as that server holds it,
 * with this machine's server for host, so every run and test points the app at this machine:
 *   - "routes": each service's route keys, each with its own base URL: its path below the server
 *     named by the system property "grs.base.url" (e.g. http://127.0.0.1:PORT/), else the string
 *     "base_url" in the shared preferences file "grs_standin". One backend stand-in serves them
 *     all (it takes the route path off, see routePaths). With no server set it answers nothing,
 *     as the real SDK does when its server is unreachable;
 *   - "values": literal answers, e.g. the service "research.support.countries" answers
 *     OVERSEA_SUPPORT_COUNTRIES; the system property "grs.support.countries" (comma list), else
 *     the same-named preference, answers in its place (e.g. for the unsupported-country path).
 */
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GrsClient {
    public static final String PREFS = "grs_standin";
    private static final Map<String, Map<String, Map<String, String>>> DATA = load();

    private final Context context;
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        if (baseInfo == null) {
            throw new NullPointerException("GrsBaseInfo is null");
        }
        this.context = context;
        this.baseInfo = baseInfo;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Map<String, String>>> load() {
        try (InputStream in = GrsClient.class.getResourceAsStream("grs-data.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (Exception e) {
            throw new IllegalStateException("GRS stand-in data not readable", e);
        }
    }

    private static Map<String, String> section(String part, String serviceName) {
        Map<String, String> service = DATA.getOrDefault(part, Collections.emptyMap()).get(serviceName);
        return service == null ? Collections.emptyMap() : service;
    }

    /** The first path segment of every route key's base URL below the server ("plugin", "obs", ...). */
    public static Set<String> routePaths() {
        Set<String> paths = new LinkedHashSet<>();
        for (Map<String, String> service : DATA.getOrDefault("routes", Collections.emptyMap()).values()) {
            for (String path : service.values()) {
                if (!path.isEmpty()) {
                    paths.add(path.split("/")[0]);
                }
            }
        }
        return paths;
    }

    private String setting(String property, String prefKey) {
        String value = System.getProperty(property);
        if ((value == null || value.isEmpty()) && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            value = sp.getString(prefKey, null);
        }
        return value == null || value.isEmpty() ? null : value;
    }

    public Map<String, String> synGetGrsUrls(String serviceName) {
        Map<String, String> urls = new HashMap<>(section("values", serviceName));
        String countries = setting("grs.support.countries", "support_countries");
        if (countries != null && urls.containsKey("OVERSEA_SUPPORT_COUNTRIES")) {
            urls.put("OVERSEA_SUPPORT_COUNTRIES", countries);
        }
        String base = setting("grs.base.url", "base_url");
        if (base != null) {
            String server = base.endsWith("/") ? base : base + "/";
            for (Map.Entry<String, String> route : section("routes", serviceName).entrySet()) {
                urls.put(route.getKey(), server + route.getValue());
            }
        }
        return urls;
    }

    public String synGetGrsUrl(String serviceName, String routeName) {
        String url = synGetGrsUrls(serviceName).get(routeName);
        return url == null ? "" : url;
    }

    /** Nothing is cached here, so there is nothing to clear or expire. */
    public void clearSp() {
    }

    public void forceExpire() {
    }
}
