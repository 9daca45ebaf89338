/*
 * Builds the query string and URL for a password-check page. Setters put values in a params map
 * and record an error message on empty input, while toQueryString writes fixed keys into that same
 * map before joining it into "key=value" pairs. addCountryCode uppercases the country and calls
 * the inherited selectHost, which may call fetchDomainUrl to store a new host that getUrl then
 * reads.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.ThreadPoolUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ChkUserPwdConfiguration extends BaseConfiguration implements ActivityConfig {
    /**
     * Keys are query parameter names; a later write under the same key replaces the earlier value.
     */
    private Map<String, String> params = new HashMap<String, String>();

    private ResultCallback<ChkUserPasswordResult> callback;

    /**
     * Last failure message from a setter; no method here resets it, clear included.
     */
    private String error;

    private Context context;

    /**
     * ChkUserPwdConfiguration
     *
     * @param context context
     */
    public ChkUserPwdConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return "ChkUserPwdConfiguration";
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public ActivityConfig setAppId(String appId) {
        // An empty appId sets error and is still put under client_id; that key stays readable
        // through getParam but is left out of toQueryString.
        if (TextUtils.isEmpty(appId)) {
            error = "app id is null";
        }
        addParam("client_id", appId);
        return this;
    }

    @Override
    public void fetchDomainUrl(String countryCode) {
        // The caller blocks for up to 5000 ms; on timeout or failure result stays "", so host and
        // stored country are left as they were.
        Future<String> future = ThreadPoolUtils.getExecutor().submit(
                new Callable<String>() {
                    @Override
                    public String call() {
                        String domainUrl = HonorIdAuthService.strategy.queryServiceUrl(
                                getContext(ChkUserPwdConfiguration.this),
                                countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
                        return domainUrl;
                    }
                }
        );
        String result = "";
        try {
            result = future.get(5 * 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger2.info("ChkUserPwdConfiguration", e.getMessage(), true);
        }
        // The country is recorded only with a new host, so a failed lookup is retried on the next
        // selectHost.
        if (!TextUtils.isEmpty(result)) {
            DeviceUtils.setHost(result);
            DeviceUtils.setCountryCode(countryCode);
        }
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    public ActivityConfig addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public boolean isValid() {
        return TextUtils.isEmpty(error);
    }

    public String getError() {
        return error;
    }

    @Override
    public void clear() {
        if (params != null) {
            params.clear();
        }
    }

    /**
     * setClientInfo
     *
     * @param clientInfo clientInfo
     * @return ActivityConfig
     */
    public ActivityConfig setClientInfo(String clientInfo) {
        // As with setAppId, an empty value sets error and is still stored.
        if (TextUtils.isEmpty(clientInfo)) {
            error = "clientInfo is null";
        }
        addParam("ext_clientInfo", clientInfo);
        return this;
    }

    /**
     * addCountryCode
     *
     * @param countryCode countryCode
     * @return ChkUserPwdConfiguration
     */
    public ChkUserPwdConfiguration addCountryCode(String countryCode) {
        Logger2.info("ChkUserPwdConfiguration", "addCountryCode : " + countryCode, true);
        // Empty falls back to the locale's country; uppercasing, e.g. "ru" to "RU", keeps it
        // comparable with the stored code in selectHost.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        countryCode = countryCode.toUpperCase();
        addParam("countryCode", countryCode);
        // false makes selectHost work on the domain host that getUrl reads.
        selectHost(context, false, countryCode);
        return this;
    }

    @Override
    public ActivityConfig setLang(String language) {
        String lang = TextUtils.isEmpty(language) ? DeviceUtils.getLanguage(context) : language;
        addParam("lang", lang);
        return this;
    }

    @Override
    public ActivityConfig setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public ResultCallback getCallback() {
        return callback;
    }

    @Override
    public String toQueryString() {
        // These fixed entries are written into params itself, so they persist for getParam and
        // later calls until clear, and repeated calls overwrite the same keys.
        params.put("reqClientType", "7");
        params.put("chkType", "0");
        params.put("sdkVersionCode", String.valueOf(10020301));
        String themeName = DeviceUtils.isDarkTheme(context) ? "dark" : "blue";
        params.put("themeName", themeName);

        // The fixed keys are always present and never filtered, so the buffer is never empty and
        // deleting the last character removes the trailing "&". Example: params countryCode=CN and
        // client_id=x with a light theme yield countryCode=CN, reqClientType=7, chkType=0,
        // sdkVersionCode=10020301 and themeName=blue joined by "&" in map order, without
        // client_id.
        StringBuffer sb = new StringBuffer();
        for (String key : params.keySet()) {
            // access_token and client_id stay in params but are not sent in the query.
            if (!TextUtils.equals(key, "access_token") && !TextUtils.equals(key, "client_id")) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    @Override
    public String getUrl() {
        // Ends with "?" so toQueryString can be appended directly; the host is read at call time.
        return DeviceUtils.getHost() + "/CAS/mobile/chkUserPwd.html?";
    }

    /**
     * Lets the anonymous Callable in fetchDomainUrl reach this object's context.
     */
    public static Context getContext(ChkUserPwdConfiguration chkUserPwdConfiguration) {
        return chkUserPwdConfiguration.context;
    }
}
