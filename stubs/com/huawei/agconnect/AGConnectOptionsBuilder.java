// Stand-in for AppGallery Connect (com.huawei.agconnect): options for AGConnectInstance.initialize.
package com.huawei.agconnect;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AGConnectOptionsBuilder {
    final Map<String, String> values = new HashMap<>();
    InputStream inputStream;

    public AGConnectOptionsBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }

    private AGConnectOptionsBuilder put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public AGConnectOptionsBuilder setClientId(String value) {
        return put("client_id", value);
    }

    public AGConnectOptionsBuilder setClientSecret(String value) {
        return put("client_secret", value);
    }

    public AGConnectOptionsBuilder setApiKey(String value) {
        return put("api_key", value);
    }

    public AGConnectOptionsBuilder setCpId(String value) {
        return put("cp_id", value);
    }

    public AGConnectOptionsBuilder setProductId(String value) {
        return put("product_id", value);
    }

    public AGConnectOptionsBuilder setAppId(String value) {
        return put("app_id", value);
    }
}
