/*
 * Builds the query string for an OAuth2 authorize request from a map that the constructor seeds
 * with default entries and the setters extend. Setters for required values record a problem in
 * errorMessage, which isValid checks, yet still store the value. fetchDomainUrl stores the auth
 * domain in DeviceUtils, which getRequestUrl reads back. A result callback and a permission
 * callback are held for the caller to fetch back.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.ThreadPoolUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SignInConfiguration extends BaseConfiguration implements ActivityConfig {
    private Map<String, String> params;

    /**
     * Null until a check fails; each failure overwrites it, so only the last message is kept, and
     * no setter clears it.
     */
    private String errorMessage;

    private ResultCallback callback;

    private ResultCallback<PermissionStateResult> permissionCallback;

    private Context context;

    @Override
    public String getConfigName() {
        return "SignInConfiguration";
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    @Override
    public void fetchDomainUrl(String countryCode) {
        //起线程，等待结果回调，同步5秒超时
        Future<String> future = ThreadPoolUtils.getExecutor().submit(new Callable<String>() {
            @Override
            public String call() {
                return HonorIdAuthService.strategy.getGrsUrl(context,
                        countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASAuthUrlHONOR");
            }
        });
        String domain = "";
        try {
            domain = future.get(5000, TimeUnit.MILLISECONDS);
            Logger2.debug("SignInConfiguration", "grs result = " + domain + " countryCode = " + countryCode.toUpperCase(), true);
        } catch (Exception e) {
            Logger2.info("SignInConfiguration", e.getMessage(), true);
        }
        // Only a non-empty result replaces the stored auth domain and country code; a timeout or
        // failure, logged above, leaves them as they were.
        if (!TextUtils.isEmpty(domain)) {
            DeviceUtils.setAuthDomainUrl(domain);
            DeviceUtils.setCountryCode(countryCode);
        }
    }

    @Override
    public String getClientInfo() {
        return null;
    }

    @Override
    public ActivityConfig setClientId(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            // The empty id is still stored under client_id; only errorMessage marks the
            // configuration invalid.
            errorMessage = "app id is null";
        }
        putParam("client_id", clientId);
        return this;
    }

    @Override
    public ActivityConfig setLang(String lang) {
        if (TextUtils.isEmpty(lang)) {
            lang = DeviceUtils.getLanguage(context);
        }
        putParam("lang", lang);
        return this;
    }

    @Override
    public ActivityConfig setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public ActivityConfig setPermissionCallback(ResultCallback<PermissionStateResult> callback) {
        this.permissionCallback = callback;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String buildQueryString() {
        StringBuffer queryString = new StringBuffer();

        // 背景颜色
        String themeName = DeviceUtils.isDarkMode(context) ? "dark" : "blue";
        // themeName is written first and outside params, so the builder is never empty when the
        // last '&' is removed.
        queryString.append("themeName").append("=").append(themeName).append("&");

        for (String key : params.keySet()) {
            queryString.append(key);
            queryString.append("=");
            // Values are percent-encoded with Uri.encode but keys are not; pair order follows the
            // HashMap and is unspecified.
            queryString.append(Uri.encode(params.get(key)));
            queryString.append("&");
        }
        queryString.deleteCharAt(queryString.length() - 1);

        return queryString.toString();
    }

    @Override
    public String getRequestUrl() {
        return DeviceUtils.getAuthDomainUrl() + "/oauth2/v3/authorize?";
    }

    /**
     * SignInConfiguration构造器
     *
     * @param context context
     */
    public SignInConfiguration(Context context) {
        params = new HashMap<String, String>();
        this.context = context;
        // These defaults go into every request unless putParams, putParam or clear replace them;
        // state and nonce get fresh values from DeviceUtils.getRandomString(16) for each instance.
        params.put("display", "touch");
        params.put("response_type", "code");
        params.put("state", DeviceUtils.getRandomString(16));
        params.put("nonce", DeviceUtils.getRandomString(16));
        params.put("reqClientType", "7");
        params.put("loginChannel", "7000000");
        params.put("sdkVersionCode", String.valueOf(10020301));
    }

    @Override
    public void clear() {
        if (null != params) {
            // Also removes the constructor defaults, after which buildQueryString emits only
            // themeName and what is added later.
            params.clear();
        }
    }

    public boolean isValid() {
        boolean isValid = true;
        // Any non-empty message, even from a check later satisfied, makes the configuration
        // invalid.
        if (!TextUtils.isEmpty(errorMessage)) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public ResultCallback getCallback() {
        return callback;
    }

    @Override
    public ResultCallback<PermissionStateResult> getPermissionCallback() {
        return permissionCallback;
    }

    public SignInConfiguration putParams(Map<String, String> params) {
        // A null or empty map is ignored; otherwise its entries replace defaults with the same
        // keys.
        if (null == params) {
            return this;
        }
        if (params.size() > 0) {
            this.params.putAll(params);
        }

        return this;
    }

    public ActivityConfig putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * 设置redirect_uri参数，不能为空
     *
     * @param redirectUri string类型
     * @return SignInConfiguration
     */
    public SignInConfiguration setRedirectUri(String redirectUri) {
        if (TextUtils.isEmpty(redirectUri)) {
            // As with client_id, the empty value is still stored after the error is recorded.
            errorMessage = "redirectUri is null";
        }
        putParam("redirect_uri", redirectUri);
        return this;
    }

    /**
     * 配置请求的权限，必须包含openid
     *
     * @param scopes 非空
     * @return SignInConfiguration
     */
    public SignInConfiguration setScopes(String[] scopes) {
        StringBuffer scopeBuffer = new StringBuffer();
        String scope;
        // A null or empty array records an error and stores an empty scope.
        if (scopes == null || scopes.length == 0) {
            errorMessage = "scopes is null";
            scope = "";
        } else {
            for (String item : scopes) {
                // Items are joined by single spaces and trimmed, e.g. {openid, profile} gives
                // 'openid profile'.
                scopeBuffer.append(item + " ");
            }
            scope = scopeBuffer.toString().trim();
            // The check is a substring test on the joined string.
            if (!scope.contains("openid")) {
                errorMessage = "scopes must contains openid";
            }
        }
        putParam("scope", scope);
        return this;
    }


    /**
     * 添加国家码
     *
     * @param countryCode 国家码
     * @return SignInConfiguration
     */
    public SignInConfiguration addCountryCode(String countryCode) {
        Logger2.info("SignInConfiguration", "addCountryCode : " + countryCode, true);
        if (TextUtils.isEmpty(countryCode)) {
            // Empty falls back to the locale's country; the code is upper-cased before it is
            // stored and passed to selectHost with true.
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        countryCode = countryCode.toUpperCase();
        putParam("countryCode", countryCode);
        selectHost(context, true, countryCode);
        return this;
    }

    /**
     * 设置是否离线授权，true表示离线授权
     *
     * @param offlineAccess boolean类型
     * @return SignInConfiguration
     */
    public SignInConfiguration setOfflineAccess(boolean offlineAccess) {
        if (offlineAccess) {
            // Passing false adds nothing and does not remove an access_type set by an earlier
            // call.
            putParam("access_type", "offline");
        }
        return this;
    }
}
