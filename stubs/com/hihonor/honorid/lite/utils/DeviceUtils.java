/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): the SDK's settings (app and
 * channel id, country, hosts, UUID, log sink) and the device facts its pages ask for.
 * The channel id is the environment type; channels "1" and "5" are the test environments.
 */
package com.hihonor.honorid.lite.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hihonor.honorid.LiteLogInterceptor;

import java.security.SecureRandom;
import java.util.Locale;

public final class DeviceUtils {
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static volatile String appId;
    private static volatile String channelId;
    private static volatile String countryCode;
    private static volatile String host;
    private static volatile String authHost;
    private static volatile String authDomainUrl;
    private static volatile String casDomainUrl;
    private static volatile String uuid;
    private static volatile LiteLogInterceptor logInterceptor;

    public static void setAppId(Context context, String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setChannelId(Context context, String id) {
        channelId = id;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getEnvironmentType() {
        return channelId;
    }

    public static boolean isTestEnv() {
        return "1".equals(channelId) || "5".equals(channelId);
    }

    public static boolean isTestEnvironment() {
        return isTestEnv();
    }

    public static String getConfiguredAppId(Context context) {
        return metaData(context, "com.hihonor.honorid.lite.appid");
    }

    public static String getConfiguredChannelId(Context context) {
        return metaData(context, "com.hihonor.honorid.lite.channelid");
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? null : data.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void setCountryCode(String code) {
        countryCode = code;
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static void setHost(String url) {
        host = url;
    }

    public static String getHost() {
        return host;
    }

    public static void setAuthHost(String url) {
        authHost = url;
    }

    public static String getAuthHost() {
        return authHost;
    }

    public static void setAuthDomainUrl(String url) {
        authDomainUrl = url;
    }

    public static String getAuthDomainUrl() {
        return authDomainUrl != null ? authDomainUrl : authHost;
    }

    public static void setCasDomainUrl(String url) {
        casDomainUrl = url;
    }

    public static String getCasDomainUrl() {
        return casDomainUrl != null ? casDomainUrl : host;
    }

    public static void setUuid(String id) {
        uuid = id;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setLogInterceptor(LiteLogInterceptor interceptor) {
        logInterceptor = interceptor;
    }

    public static LiteLogInterceptor getLogInterceptor() {
        return logInterceptor;
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }

    /** The sign-in pages show passwords: screen capture is not allowed on them. */
    public static boolean isScreenCaptureAllowed(Context context) {
        return false;
    }

    public static boolean isCaptureAllowed(Context context) {
        return isScreenCaptureAllowed(context);
    }
}
