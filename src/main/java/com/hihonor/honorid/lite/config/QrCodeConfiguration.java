/*
 * Collects the parameters of a QR-code login page in a string map and serializes them into a query
 * string. The setters and parseQrCodeLoginUrl fill the map and append to errorMessage on bad
 * input, which isValid reports. fetchDomainUrl stores the CAS domain in DeviceUtils, and
 * getRequestUrl and buildQueryString read it back, so the domain must be set before the URLs are
 * built.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.ThreadPoolUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class QrCodeConfiguration extends BaseConfiguration implements ActivityConfig {
    /**
     * Parameters by name; putting an existing key replaces its value.
     */
    private Map<String, String> params;

    private Context context;

    /**
     * Starts null; each failed check appends a note, and any non-empty value makes isValid return
     * false.
     */
    private String errorMessage;

    private ResultCallback<QrCodeLoginAuthResult> callback;

    @Override
    public String getConfigName() {
        return "QrCodeConfiguration";
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    @Override
    public void fetchDomainUrl(String countryCode) {
        // Runs the GRS lookup on the shared executor so the wait can be bounded; a null
        // countryCode throws inside the task and reaches the catch below through get.
        Future<String> future = ThreadPoolUtils.getExecutor().submit(new Callable<String>() {
            @Override
            public String call() {
                return HonorIdAuthService.strategy.getGrsUrl(context,
                        countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
            }
        });
        String domain = "";
        try {
            // Waits at most 5000 ms; a timeout, interruption or task failure is logged and leaves
            // domain empty.
            domain = future.get(5000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger2.info("QrCodeConfiguration", e.getMessage(), true);
        }
        // Only a non-empty result replaces the stored domain and country code.
        if (!TextUtils.isEmpty(domain)) {
            DeviceUtils.setCasDomainUrl(domain);
            DeviceUtils.setCountryCode(countryCode);
        }
    }

    @Override
    public String getClientInfo() {
        // Kept in the map, but buildQueryString leaves this entry out of the URL.
        return params.get("ext_clientInfo");
    }

    @Override
    public ActivityConfig setClientId(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            // An empty clientId is not stored and marks the configuration invalid.
            errorMessage += " clientId is null";
        } else {
            putParam("clientID", clientId);
        }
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

    public String getCasBaseUrl() {
        return DeviceUtils.getCasDomainUrl();
    }

    @Override
    public String getRequestUrl() {
        return DeviceUtils.getCasDomainUrl() + "/CAS/mobile/qrLogin.html?";
    }

    @Override
    public String buildQueryString() {
        // These fixed entries are written into params itself, so they stay after the call and
        // overwrite same-named values set or parsed earlier.
        params.put("reqClientType", "7");
        params.put("displayType", "2");
        params.put("sdkVersionCode", String.valueOf(10020301));

        String themeName = DeviceUtils.isDarkMode(context) ? "dark" : "blue";
        params.put("themeName", themeName);

        StringBuffer urlParams = new StringBuffer();
        // With stored domain B this prefix is
        // loginUrl=B/CAS/mobile/standard/wapLogin.html?&service=B/CAS/mobile/loginSuccess.html&
        // and always ends in '&'.
        urlParams.append("loginUrl=" + getCasBaseUrl() + "/CAS/mobile/standard/wapLogin.html?&service=" + getCasBaseUrl() + "/CAS/mobile/loginSuccess.html&");
        // Pair order follows the HashMap and is unspecified; values go in as stored, without URL
        // encoding.
        for (String key : params.keySet()) {
            if (key.equals("ext_clientInfo")) {
                continue;
            }
            urlParams.append(key);
            urlParams.append("=");
            urlParams.append(params.get(key));
            urlParams.append("&");
        }
        // Drops the last '&', which the prefix guarantees even if every entry were skipped.
        return urlParams.deleteCharAt(urlParams.length() - 1).toString();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isValid() {
        return TextUtils.isEmpty(errorMessage);
    }

    /**
     * QrCodeConfiguration构造器
     *
     * @param context context
     */
    public QrCodeConfiguration(Context context) {
        params = new HashMap<String, String>();
        this.context = context;
    }

    @Override
    public void clear() {
        if (null != params) {
            // Only the map is emptied; errorMessage and callback keep their values.
            params.clear();
        }
    }

    @Override
    public ResultCallback getCallback() {
        return callback;
    }

    public ActivityConfig putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * 设置渠道码
     *
     * @param loginChannel 渠道码
     * @return QrCodeConfiguration
     */
    public QrCodeConfiguration setLoginChannel(String loginChannel) {
        putParam("loginChannel", loginChannel);
        return this;
    }

    /**
     * 设置ClientInfo
     *
     * @param clientInfo clientInfo
     * @return QrCodeConfiguration
     */
    public QrCodeConfiguration setClientInfo(String clientInfo) {
        if (TextUtils.isEmpty(clientInfo)) {
            errorMessage += " clientInfo is null";
        } else {
            putParam("ext_clientInfo", clientInfo);
        }
        return this;
    }

    /**
     * 设置扫码二维码请求动态域名的国家码
     *
     * @param countryCode 国家码
     * @return QrCodeConfiguration
     */
    public QrCodeConfiguration addCountryCode(String countryCode) {
        Logger2.info("QrCodeConfiguration", "addCountryCode : " + countryCode, true);
        if (TextUtils.isEmpty(countryCode)) {
            // An empty code falls back to the current locale's country; either way it is
            // upper-cased, so cn becomes CN.
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        countryCode = countryCode.toUpperCase();
        putParam("countryCode", countryCode);
        selectHost(context, false, countryCode);
        return this;
    }

    /**
     * 从二维码url中解析相关参数
     *
     * @param qrCodeLoginURL 二维码url
     * @return QrCodeConfiguration
     */
    public QrCodeConfiguration parseQrCodeLoginUrl(String qrCodeLoginURL) {
        if (TextUtils.isEmpty(qrCodeLoginURL)) {
            errorMessage += " qrCodeLoginURL is null";
        } else {
            try {
                // Decoding the whole URL before splitting means an encoded & or = inside a value
                // acts as a separator.
                String queryStr = URLDecoder.decode(qrCodeLoginURL, "UTF-8");
                if (queryStr.indexOf("?") != -1) {
                    // Only text after the first '?' is read; a URL without '?' adds nothing and
                    // records no error.
                    queryStr = queryStr.substring(queryStr.indexOf("?") + 1);
                    String[] pairs = queryStr.split("&");
                    for (int i = 0; i < pairs.length; i++) {
                        // Pairs without '=' are skipped and the key ends at the first '=', so
                        // ?x=1&y&z=2=3 yields x=1 and z=2=3.
                        if (pairs[i].indexOf("=") == -1) {
                            continue;
                        }
                        String key = pairs[i].substring(0, pairs[i].indexOf("="));
                        String value = pairs[i].substring(pairs[i].indexOf("=") + 1);
                        // Parsed pairs override earlier values, a repeated key keeps its last
                        // value, and all but ext_clientInfo end up in the query string.
                        params.put(key, value);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Logger2.info("QrCodeConfiguration", "QrCodeLoginURL UnsupportedEncodingException", true);
            } catch (IllegalArgumentException e) {
                // URLDecoder throws this on malformed % escapes, so nothing from the URL is
                // stored.
                errorMessage += " qrCodeLoginURL is invalid";
            }
        }
        return this;
    }
}
