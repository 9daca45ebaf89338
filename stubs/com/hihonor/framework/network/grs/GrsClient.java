/*
 * Stand-in for the vendor GRS SDK (com.hihonor.framework.network.grs), which is not served.
 * The real SDK asks the vendor's route server which base URLs serve a service in a country.
 * This one answers from a setting, so every run and test points the app at this machine:
 *   - system property "grs.base.url" (e.g. http://127.0.0.1:PORT/), else the string
 *     "base_url" in the shared preferences file "grs_standin";
 *   - the service "research.support.countries" answers OVERSEA_SUPPORT_COUNTRIES from the
 *     system property "grs.support.countries" (comma list), else the same-named preference.
 * Every other service answers each route key of ROUTE_KEYS with the base URL; with no base URL
 * set it answers nothing, as the real SDK does when its server is unreachable.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class GrsClient {
    public static final String PREFS = "grs_standin";
    public static final String[] ROUTE_KEYS = {"ROOT", "PLUGIN", "POINTS", "BI", "SUPPORT", "CASAuthUrlHONOR", "CASDomainUrlHONOR"};

    private final Context context;
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        if (baseInfo == null) {
            throw new NullPointerException("GrsBaseInfo is null");
        }
        this.context = context;
        this.baseInfo = baseInfo;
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
        Map<String, String> urls = new HashMap<>();
        if ("research.support.countries".equals(serviceName)) {
            String countries = setting("grs.support.countries", "support_countries");
            if (countries != null) {
                urls.put("OVERSEA_SUPPORT_COUNTRIES", countries);
            }
            return urls;
        }
        String base = setting("grs.base.url", "base_url");
        if (base != null) {
            for (String key : ROUTE_KEYS) {
                // the account sign-in hosts (CAS*) are joined with a path, so they end without '/'
                urls.put(key, key.startsWith("CAS") && base.endsWith("/") ? base.substring(0, base.length() - 1) : base);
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
