// Stand-in for AppGallery Connect (com.huawei.agconnect): keeps the options the app initializes with.
package com.huawei.agconnect;

import android.content.Context;
import java.util.Map;

public class AGConnectInstance {
    private static AGConnectInstance instance;
    private final Map<String, String> options;

    private AGConnectInstance(Map<String, String> options) {
        this.options = options;
    }

    public static synchronized void initialize(Context context, AGConnectOptionsBuilder builder) {
        instance = new AGConnectInstance(builder.values);
    }

    public static synchronized AGConnectInstance getInstance() {
        return instance;
    }

    public String getOption(String key) {
        return options.get(key);
    }
}
