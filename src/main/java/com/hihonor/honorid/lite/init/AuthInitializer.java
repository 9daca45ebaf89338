/*
 * Sets up the shared state the login configurations depend on: log interceptor, UUID, app id,
 * channel id, country code and the two server hosts, all stored through DeviceUtils. init takes
 * them from LiteParams and hands off to initHosts, which fills gaps from configured values or the
 * device locale. Test channel ids get hosts from string resources; any other channel, or a build
 * lacking those resources, queries the production hosts on the shared thread pool without waiting.
 */
package com.hihonor.honorid.lite.init;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.data.LiteParams;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.ResourceUtils;
import com.hihonor.honorid.lite.utils.ThreadPoolUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.dorbebex.research.R;

import java.util.Arrays;
import java.util.concurrent.Executor;

public class AuthInitializer {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile AuthInitializer instance;

    private AuthInitializer() {
    }

    public static AuthInitializer getInstance() {
        // The outer check skips locking once set; the inner one, under the lock, stops two racing
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (AuthInitializer.class) {
                if (instance == null) {
                    instance = new AuthInitializer();
                }
            }
        }

        return instance;
    }

    /**
     * init
     * @param context context
     * @param liteParams liteParams
     */
    public void init(Context context, LiteParams liteParams) {
        // With null params nothing is stored, so interceptor, UUID and hosts keep whatever values
        // they had.
        if (liteParams == null) {
            Log.i("HonorIdAuthInit", "init fail liteParams is null");
            return;
        }

        DeviceUtils.setLogInterceptor(liteParams.getLogInterceptor());
        DeviceUtils.setUuid(liteParams.getUUID());
        initHosts(context, liteParams.getAppId(), liteParams.getChannelId(), liteParams.getCountryCode());
    }

    /**
     * initHosts
     * @param context context
     * @param id id
     * @param channelId channelId
     * @param country country
     */
    public void initHosts(Context context, String id, String channelId, String country) {
        // This check comes before Logger2.init, so this failure is logged through android.util.Log
        // instead.
        if (context == null) {
            Log.i("HonorIdAuthInit", "init fail context is null");
            return;
        }
        Logger2.init(context);
        Logger2.info("HonorIdAuthInit",
                "id = " + id + " channelId = " + channelId + " countryCode = " + country, true);
        // A null or empty id falls back to the app id configured for the context.
        if (id == null || TextUtils.isEmpty(id)) {
            id = DeviceUtils.getConfiguredAppId(context);
        }

        // A configured channel id overrides the argument; "long" is used only when neither is set.
        if (!TextUtils.isEmpty(DeviceUtils.getConfiguredChannelId(context))) {
            channelId = DeviceUtils.getConfiguredChannelId(context);
        } else {
            if (channelId == null || TextUtils.isEmpty(channelId)) {
                channelId = "long";
            }
        }
        // An empty country comes from the locale. It is stored as given while the checks below
        // uppercase it, so "cn" selects the same hosts as "CN".
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }

        DeviceUtils.setAppId(context, id);
        DeviceUtils.setChannelId(context, channelId);
        DeviceUtils.setCountryCode(country);

        try {
            // Channels "1" and "5" set both hosts from the templates, with the tag chosen by
            // country: "CN" and unlisted codes use "drcn", "RU" uses "drru", asian_domain codes
            // "dra", europe_domain codes "dre".
            if (TextUtils.equals(channelId, "1") || TextUtils.equals(channelId, "5")) {
                String hostUrl;
                String authUrl;
                if (TextUtils.equals(country.toUpperCase(), "CN")) {
                    hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "drcn");
                    authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "drcn");
                } else if (TextUtils.equals(country.toUpperCase(), "RU")) {
                    hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "drru");
                    authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "drru");
                } else if (Arrays.asList(context.getString(R.string.asian_domain).split(","))
                        .contains(country.toUpperCase())) {
                    hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "dra");
                    authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "dra");
                } else if (Arrays.asList(context.getString(R.string.europe_domain).split(","))
                        .contains(country.toUpperCase())) {
                    hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "dre");
                    authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "dre");
                } else {
                    hostUrl = String.format(ResourceUtils.getString(context, "default_test_host"), "drcn");
                    authUrl = String.format(ResourceUtils.getString(context, "default_test_host_auth"), "drcn");
                }
                DeviceUtils.setAuthHost(authUrl);
                DeviceUtils.setHost(hostUrl);
            } else if (TextUtils.equals(channelId, "3") || TextUtils.equals(channelId, "7")) {
                // Channels "3", "7" and "2" use fixed resource hosts regardless of country.
                String hostUrl = String.format(ResourceUtils.getString(context, "default_per_test_host"));
                DeviceUtils.setAuthHost(String.format(ResourceUtils.getString(context, "default_per_test_host_auth")));
                DeviceUtils.setHost(hostUrl);
            } else if (TextUtils.equals(channelId, "2")) {
                String hostUrl = String.format(ResourceUtils.getString(context, "default_dev_test_host"));
                DeviceUtils.setAuthHost(String.format(ResourceUtils.getString(context, "default_dev_test_host_auth")));
                DeviceUtils.setHost(hostUrl);
            } else {
                // Any other channel, including the default "long", resolves hosts through the
                // production lookup.
                fetchAuthUrls(context, country);
            }
        } catch (Resources.NotFoundException ex) {
            // A missing test resource means a production build, so the production lookup runs
            // instead.
            Logger2.info("HonorIdAuthInit", "release aar is not test env,to set production environment !!!", true);
            fetchAuthUrls(context, country);
        }
    }

    // Resolves the production auth and domain hosts for the country in the background.
    private void fetchAuthUrls(final Context context, final String countryCode) {
        // Two independent tasks are queued and the method returns at once, so right after
        // initHosts the hosts may still hold earlier values; each result is stored as returned,
        // with no emptiness check.
        Executor executor = ThreadPoolUtils.getExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Fills the auth host that selectHost checks when remote is true.
                String authUrl = HonorIdAuthService.strategy.queryServiceUrl(context,
                        countryCode.toUpperCase(),
                        "com.dorbebex.cloud.id",
                        "CASAuthUrlHONOR");
                DeviceUtils.setAuthHost(authUrl);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Fills the domain host that the configurations' getUrl and URL builders read.
                String hostUrl = HonorIdAuthService.strategy.queryServiceUrl(context,
                        countryCode.toUpperCase(),
                        "com.dorbebex.cloud.id",
                        "CASDomainUrlHONOR");
                DeviceUtils.setHost(hostUrl);
            }
        });
    }
}
