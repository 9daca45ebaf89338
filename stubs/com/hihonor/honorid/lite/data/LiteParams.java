/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): the settings an app starts
 * the SDK with (built by LiteParamsBuilder).
 */
package com.hihonor.honorid.lite.data;

import com.hihonor.honorid.LiteLogInterceptor;

public final class LiteParams {
    String appId;
    String channelId;
    String countryCode;
    String uuid;
    LiteLogInterceptor logInterceptor;

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUUID() {
        return uuid;
    }

    public LiteLogInterceptor getLogInterceptor() {
        return logInterceptor;
    }
}
