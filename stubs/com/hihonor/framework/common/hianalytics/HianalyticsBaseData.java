/*
 * Stand-in for the vendor network framework's analytics record (com.hihonor.framework.common),
 * which is not served: an ordered map of report fields.
 */
package com.hihonor.framework.common.hianalytics;

import java.util.LinkedHashMap;

public class HianalyticsBaseData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public HianalyticsBaseData put(String key, String value) {
        data.put(key, value);
        return this;
    }

    public LinkedHashMap<String, String> get() {
        return data;
    }
}
