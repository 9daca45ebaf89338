/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): builds LiteParams.
 */
package com.hihonor.honorid.lite.data;

import com.hihonor.honorid.LiteLogInterceptor;

public final class LiteParamsBuilder {
    private final LiteParams params = new LiteParams();

    public LiteParamsBuilder setAppId(String appId) {
        params.appId = appId;
        return this;
    }

    public LiteParamsBuilder setChannelId(String channelId) {
        params.channelId = channelId;
        return this;
    }

    public LiteParamsBuilder setCountryCode(String countryCode) {
        params.countryCode = countryCode;
        return this;
    }

    public LiteParamsBuilder setUUID(String uuid) {
        params.uuid = uuid;
        return this;
    }

    public LiteParamsBuilder setLogInterceptor(LiteLogInterceptor interceptor) {
        params.logInterceptor = interceptor;
        return this;
    }

    public LiteParams build() {
        return params;
    }
}
