/*
 * Resolves a service URL through the GRS client library. getServiceUrl chooses an app name from
 * the environment, and fetchServiceUrl fills a GrsBaseInfo from device build fields.
 * queryServiceUrl then checks its arguments, defaults the app name and hands a whitespace-stripped
 * copy to requestUrl. requestUrl initialises the SDK with that copy and asks a new GrsClient for
 * the URL. Both public lookup methods throw when called on the main thread.
 */
package com.hihonor.honorid.lite.grs;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.logging.Logger2;

import unnamed.MessageFormatter;

public class GrsApiImpl implements GrsProvider {
    private static final String TAG = "HonorGRSApiImpl";

    @Override
    public String getServiceUrl(Context context, String countryCode, String serviceName,
        String routeName) {
        // A test environment resolves under "idHonorTest"; any other case uses "idHonor". All
        // other arguments pass through unchanged.
        return DeviceUtils.isTestEnvironment()
            ? fetchServiceUrl(context, "idHonorTest", countryCode, serviceName, routeName)
            : fetchServiceUrl(context, "idHonor", countryCode, serviceName, routeName);
    }

    public String fetchServiceUrl(Context context, String appName, String countryCode,
        String serviceName, String routeName) {
        Logger2.info(TAG, MessageFormatter.concat("appName = ", appName, " countryCode = ", countryCode), true);
        // A thread with no looper gets null from myLooper, so only the main thread fails this
        // check.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (serviceName == null || routeName == null) {
            throw new IllegalArgumentException("service, key must not be null");
        }
        GrsBaseInfo params = new GrsBaseInfo(context);
        params.setAndroidVersion(Build.VERSION.RELEASE);
        params.setDeviceModel(Build.MODEL);
        params.setAppName(appName);
        params.setSerCountry(countryCode);
        params.setVersionName(DeviceUtils.getVersionName(context));
        return queryServiceUrl(context, params, serviceName, routeName);
    }

    public String queryServiceUrl(Context context, GrsBaseInfo params, String serviceName,
        String routeName) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (params == null || serviceName == null || routeName == null) {
            throw new IllegalArgumentException("params, service, key must not be null");
        }
        // A null or empty app name becomes "idHonor", so callers that build their own params still
        // get an app name. This writes into the caller's object.
        if (TextUtils.isEmpty(params.getAppName())) {
            params.setAppName("idHonor");
        }
        // Only the stripped copy reaches the SDK; apart from the app-name default, the caller's
        // params keep their original values.
        return requestUrl(context, copyBaseInfo(params), serviceName, routeName);
    }

    /**
     * Copies seven fields by hand. Any GrsBaseInfo field not listed here keeps the default of the
     * no-argument constructor.
     */
    private static GrsBaseInfo copyBaseInfo(GrsBaseInfo baseInfo) {
        GrsBaseInfo clonedInfo = new GrsBaseInfo();
        clonedInfo.setAndroidVersion(stripWhitespace(baseInfo.getAndroidVersion()));
        clonedInfo.setAppName(stripWhitespace(baseInfo.getAppName()));
        clonedInfo.setDeviceModel(stripWhitespace(baseInfo.getDeviceModel()));
        clonedInfo.setRomVersion(stripWhitespace(baseInfo.getRomVersion()));
        clonedInfo.setSerCountry(stripWhitespace(baseInfo.getSerCountry()));
        clonedInfo.setUid(stripWhitespace(baseInfo.getUid()));
        clonedInfo.setVersionName(stripWhitespace(baseInfo.getVersionName()));
        return clonedInfo;
    }

    /**
     * Removes every whitespace character, including inner ones, so "A B 1" becomes "AB1". Null
     * becomes "" rather than staying null.
     */
    private static String stripWhitespace(String text) {
        return text != null ? text.replaceAll("\\s", "") : "";
    }

    private static String requestUrl(Context context, GrsBaseInfo baseInfo, String serviceName,
        String routeName) {
        Logger2.debug(TAG, MessageFormatter.concat("service = ", serviceName, " key = ", routeName), true);
        // The SDK is initialised on every request, with this call's base info, before the client
        // is built.
        GrsApi.grsSdkInit(context, baseInfo);
        GrsClient grsClient = new GrsClient(context, baseInfo);
        String resultUrl = grsClient.synGetGrsUrl(serviceName, routeName);
        Logger2.debug(TAG, "resultUrl = " + resultUrl, false);
        return resultUrl;
    }
}
