/*
 * Decides which server host an account configuration uses for a given country. selectHost compares
 * the requested country with the one DeviceUtils last recorded and, outside the test environment,
 * asks the subclass's fetchDomainUrl for a new host only when none is known or the country
 * changed. In the test environment it writes hosts built from string resources, chosen by channel
 * id and country, straight into DeviceUtils.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.ResourceUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.dorbebex.research.R;

import java.util.Arrays;

public abstract class BaseConfiguration {
    /**
     * selectHost
     * @param context context
     * @param remote remote
     * @param countryCode countryCode
     */
    public void selectHost(Context context, boolean remote, String countryCode) {
        // The stored code is uppercased, or "" when none is stored, to match the uppercased
        // countryCode both subclasses pass in.
        String lastCountryCode = TextUtils.isEmpty(DeviceUtils.getCountryCode())
                ? "" : DeviceUtils.getCountryCode().toUpperCase();

        // remote picks which host is checked here and, in the test branches, which one is written.
        String host = remote ? DeviceUtils.getAuthHost() : DeviceUtils.getHost();

        if (!DeviceUtils.isTestEnv()) {
            refreshHost(host, lastCountryCode, countryCode);
        } else {
            try {
                String channelId = DeviceUtils.getChannelId();
                // For channel ids "3", "7" and "2" the fixed resource host is written on every
                // call, whatever the country, and the country code is not recorded.
                if (TextUtils.equals("3", channelId) || TextUtils.equals("7", channelId)) {
                    if (remote) {
                        DeviceUtils.setAuthHost(ResourceUtils.getString(context, "default_per_test_host_auth"));
                    } else {
                        DeviceUtils.setHost(ResourceUtils.getString(context, "default_per_test_host"));
                    }
                } else if (TextUtils.equals("2", channelId)) {
                    if (remote) {
                        DeviceUtils.setAuthHost(ResourceUtils.getString(context, "default_dev_test_host_auth"));
                    } else {
                        DeviceUtils.setHost(ResourceUtils.getString(context, "default_dev_test_host"));
                    }
                } else {
                    // Other test channels rebuild the host only when it is empty or the country
                    // changed, the same condition refreshHost uses.
                    if (TextUtils.isEmpty(host) || !TextUtils.equals(lastCountryCode, countryCode)) {
                        String hostUrl;
                        String authUrl;
                        // The country picks the tag formatted into the template: "CN" and codes
                        // found in no list use "drcn". The lists are comma-separated string
                        // resources matched exactly and checked asian before europe, so with
                        // "AB,CD" the code "CD" matches but "cd" doesn't.
                        if (TextUtils.equals(countryCode, "CN")) {
                            hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "drcn");
                            authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "drcn");
                        } else if (TextUtils.equals(countryCode, "RU")) {
                            hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "drru");
                            authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "drru");
                        } else if (Arrays.asList(context.getString(R.string.asian_domain).split(",")).contains(
                                countryCode)) {
                            hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "dra");
                            authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "dra");
                        } else if (Arrays.asList(context.getString(R.string.europe_domain).split(",")).contains(
                                countryCode)) {
                            hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "dre");
                            authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "dre");
                        } else {
                            hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "drcn");
                            authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "drcn");
                        }
                        if (remote) {
                            DeviceUtils.setAuthHost(authUrl);
                        } else {
                            DeviceUtils.setHost(hostUrl);
                        }
                    }
                }
            } catch (Resources.NotFoundException e) {
                Logger2.info("BaseConfiguration", "release aar is not test env,to set production environment !!!", true);
                refreshHost(host, lastCountryCode, countryCode);
            }
        }
    }

    // Fetches a new domain only when no host is known or the country changed.
    private void refreshHost(String host, String lastCountryCode, String countryCode) {
        // Example: stored "CN" and new "RU" triggers a lookup; stored "CN", new "CN" and a known
        // host does nothing.
        if (TextUtils.isEmpty(host) || !TextUtils.equals(lastCountryCode, countryCode)) {
            fetchDomainUrl(countryCode);
        }
    }

    /**
     * fetchDomainUrl
     * @param countryCode countryCode
     */
    public abstract void fetchDomainUrl(String countryCode);
}
