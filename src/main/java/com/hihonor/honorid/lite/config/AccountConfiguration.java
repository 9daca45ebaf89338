/*
 * Collects the parameters for a remote-login web page and turns them into a URL and a query
 * string. Fluent setters store values in one params map, URL-encoding the ones that are themselves
 * URLs or tokens, and record a message in error when input is empty or encoding fails, so callers
 * check isValid before use. addCountryCode stores the country and calls the inherited selectHost,
 * which may call fetchDomainUrl to resolve a new host and store it in DeviceUtils. getUrl and the
 * service and login URL builders read that host when they run, so the country should be set before
 * them.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.ThreadPoolUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public  class AccountConfiguration extends BaseConfiguration implements ActivityConfig {
    /**
     * Keyed by query parameter name. A second addParam with the same name replaces the first
     * value, and HashMap order decides the order of pairs in toQueryString.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Chooses between the two login paths in getUrl; false keeps "/CAS/atRemoteLogin".
     */
    private boolean remoteLogin = false;

    /**
     * Holds the message from the most recent failing setter. No method here resets it, clear
     * included, so one failure keeps isValid false for the life of the object.
     */
    private String error;

    private Context context;

    private ResultCallback<SignInResult> signInCallback;

    private ResultCallback<PermissionStateResult> permissionCallback;

    /**
     * AccountConfiguration
     *
     * @param context context
     */
    public AccountConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return "AccountConfiguration";
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public String getUrl() {
        // The host is read at call time, so the result reflects any earlier addCountryCode or
        // fetchDomainUrl that changed it.
        StringBuilder builder = new StringBuilder().append(DeviceUtils.getHost());
        if (remoteLogin) {
            builder.append("/CAS/mobile/atRemoteLogin.html");
        } else {
            builder.append("/CAS/atRemoteLogin");
        }
        return builder.toString();
    }

    /**
     * selects the mobile remote login page instead of the default one
     *
     * @param remoteLogin remoteLogin
     * @return AccountConfiguration
     */
    public AccountConfiguration setRemoteLogin(boolean remoteLogin) {
        this.remoteLogin = remoteLogin;
        return this;
    }

    /**
     * if param invalid, error message will be returned
     *
     * @param accessToken String
     * @return AccountConfiguration
     */
    public AccountConfiguration setAccessToken(String accessToken) {
        // An empty token records an error and adds nothing, so any earlier accessToken value stays
        // in params.
        if (TextUtils.isEmpty(accessToken)) {
            error = "accessToken is null";
        } else {
            try {
                // Encoded because toQueryString places values raw, where characters such as "+" or
                // "&" would alter or split the query.
                addParam("accessToken", URLEncoder.encode(accessToken, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                error = "accessToken encode fail";
            }
        }
        return this;
    }

    /**
     * if param invalid, error message will be returned
     * <p>
     * serviceParam-value: "envHost"/AMW/portal/userCenter/index.html?reqClientType=^&loginChannel=^&service=^
     * where ^ will be replaced as specific value.
     *
     * @param language String
     * @return AccountConfiguration
     */
    public AccountConfiguration setServiceUrl(String language) {
        // The whole inner URL is built first and then encoded once as the value of "service", so
        // its own "?" and "&" don't mix with the outer query.
        StringBuilder serviceBuilder = new StringBuilder(DeviceUtils.getHost() + "/AMW/portal/userCenter/index.html");
        serviceBuilder.append("?reqClientType=7&loginChannel=7000000");
        serviceBuilder.append("&sdkVersionCode=10020301");
        serviceBuilder.append("&service=").append(DeviceUtils.getHost() + "/AMW/portal/userCenter/index.html");
        serviceBuilder.append("&displayType=2");
        // A null or empty language falls back to the device language, and the result is
        // lowercased, so "EN" becomes "en".
        serviceBuilder.append("&lang=").append(resolveLang(language).toLowerCase(Locale.getDefault()));
        serviceBuilder.append("&sdkVersionCode=10020301");
        try {
            addParam("service", URLEncoder.encode(serviceBuilder.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            error = " Service URLEncoder Encode Error";
        }
        return this;
    }

    /**
     * if param invalid, error message will be returned
     * <p>
     * loginUrl-value: "envHost"/AMW/portal/userCenter/index.html?reqClientType=^&loginChannel=^
     * &displayType=^&clientID=^&sdkVersionCode=^&lang=^ where ^ will be replaced as specific value.
     *
     * @param appId String
     * @param language String
     * @return AccountConfiguration
     */
    public AccountConfiguration setLoginUrl(String appId, String language) {
        // On an empty appId no loginUrl is added and error is set; an earlier loginUrl, if any,
        // stays.
        if (TextUtils.isEmpty(appId)) {
            error = "appId is null";
        } else {
            StringBuilder loginUrlBuilder = new StringBuilder(DeviceUtils.getHost() + "/AMW/portal/userCenter/index.html");
            loginUrlBuilder.append("?reqClientType=7&loginChannel=7000000");
            loginUrlBuilder.append("&displayType=2");
            loginUrlBuilder.append("&clientID=").append(appId);
            loginUrlBuilder.append("&sdkVersionCode=10020301");
            // Same language rule as setServiceUrl: null or empty uses DeviceUtils.getLanguage,
            // then lowercase.
            loginUrlBuilder.append("&lang=").append(resolveLang(language).toLowerCase(Locale.getDefault()));
            try {
                addParam("loginUrl", URLEncoder.encode(loginUrlBuilder.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                error = "LoadUrl URLEncoder Encode Error";
            }
        }
        return this;
    }

    /**
     * if param invalid, error message will be returned
     *
     * @param clientInfo String
     * @return AccountConfiguration
     */
    public AccountConfiguration setClientInfo(String clientInfo) {
        if (TextUtils.isEmpty(clientInfo)) {
            error = "clientInfo is null";
        } else {
            // Stored as given, without URL-encoding, under "ext_clientInfo".
            addParam("ext_clientInfo", clientInfo);
        }
        return this;
    }

    /**
     * if param invalid, error message will be returned
     *
     * @param appID String
     * @return AccountConfiguration
     */
    @Override
    public AccountConfiguration setAppId(String appID) {
        if (TextUtils.isEmpty(appID)) {
            error = "appId is null";
        } else {
            addParam("appID", appID);
        }
        return this;
    }

    /**
     * Shared by every setter; no check is made here, validation is done by the callers.
     */
    public ActivityConfig addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    @Override
    public ResultCallback getCallback() {
        return signInCallback;
    }

    @Override
    public ActivityConfig setCallback(ResultCallback callback) {
        this.signInCallback = callback;
        return this;
    }

    @Override
    public ActivityConfig setPermissionCallback(ResultCallback<PermissionStateResult> callback) {
        this.permissionCallback = callback;
        return this;
    }

    @Override
    public ActivityConfig setLang(String language) {
        // This "lang" goes into the outer query, separate from the lang embedded inside the
        // service and login URLs.
        String lang = TextUtils.isEmpty(language) ? DeviceUtils.getLanguage(context) : language;
        addParam("lang", lang);
        return this;
    }

    @Override
    public ResultCallback<PermissionStateResult> getPermissionCallback() {
        return this.permissionCallback;
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    @Override
    public String toQueryString() {
        // The fixed prefix means the buffer is never empty, so deleting the last character always
        // strips a trailing "&". Example: with only appID=abc and a light theme the result is
        // "reqClientType=7&loginChannel=70000&sdkVersionCode=10020301&themeName=blue&appID=abc".
        StringBuffer sb = new StringBuffer();
        sb.append("reqClientType=7&");
        sb.append("loginChannel=70000&");
        sb.append("sdkVersionCode=10020301&");
        // The theme is checked on every call, so one object can yield different query strings if
        // the device theme changes between calls.
        String themeName = DeviceUtils.isDarkTheme(context) ? "dark" : "blue";
        sb.append("themeName=" + themeName + "&");
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    public boolean isValid() {
        // True only while no setter has recorded an error.
        return TextUtils.isEmpty(error);
    }

    public String getError() {
        return error;
    }

    @Override
    public void clear() {
        // Only the params map is emptied; callbacks, remoteLogin and error keep their values.
        if (params != null) {
            params.clear();
        }
    }

    private String resolveLang(String language) {
        return TextUtils.isEmpty(language) ? DeviceUtils.getLanguage(context) : language;
    }

    @Override
    public void fetchDomainUrl(String countryCode) {
        // The lookup runs on the shared pool while this thread blocks in future.get for up to 5000
        // ms.
        Future<String> future = ThreadPoolUtils.getExecutor().submit(
                new Callable<String>() {
                    @Override
                    public String call() {
                        // countryCode must be non-null here; addCountryCode passes it already
                        // uppercased.
                        String domainUrl = HonorIdAuthService.strategy.queryServiceUrl(
                                getContext(AccountConfiguration.this),
                                countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
                        return domainUrl;
                    }
                }
        );
        String result = "";
        try {
            // On timeout, interruption or a failure inside the lookup, the exception is logged and
            // result stays "", leaving the host unchanged; a timed-out task is not cancelled and
            // keeps running.
            result = future.get(5 * 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger2.error("AccountConfiguration", e.getMessage(), true);
        }
        // The country is saved only together with a new host, so refreshHost compares against the
        // country of the last successful lookup and a failed lookup is tried again on the next
        // call.
        if (!TextUtils.isEmpty(result)) {
            DeviceUtils.setHost(result);
            DeviceUtils.setCountryCode(countryCode);
        }
    }

    /**
     * addCountryCode
     *
     * @param countryCode countryCode
     * @return AccountConfiguration
     */
    public AccountConfiguration addCountryCode(String countryCode) {
        Logger2.info("AccountConfiguration", "addCountryCode : " + countryCode, true);
        // An empty code falls back to the locale's country, e.g. a device set to en_GB gives "GB".
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        // Uppercased so it matches the uppercased stored code in selectHost, e.g. "de" becomes
        // "DE".
        countryCode = countryCode.toUpperCase();
        addParam("countryCode", countryCode);
        // false makes selectHost check and update the domain host rather than the auth host.
        selectHost(context, false, countryCode);

        return this;
    }

    /**
     * Lets the anonymous Callable in fetchDomainUrl reach this object's context.
     */
    public static Context getContext(AccountConfiguration accountConfiguration) {
        return accountConfiguration.context;
    }
}
