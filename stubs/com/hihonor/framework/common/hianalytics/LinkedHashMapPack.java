/*
 * Stand-in for the vendor network framework's analytics map builder
 * (com.hihonor.framework.common), which is not served.
 */
package com.hihonor.framework.common.hianalytics;

import java.util.LinkedHashMap;

public class LinkedHashMapPack {
    private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    public LinkedHashMapPack put(String key, String value) {
        map.put(key, value);
        return this;
    }

    public LinkedHashMapPack put(String key, int value) {
        map.put(key, String.valueOf(value));
        return this;
    }

    public LinkedHashMapPack put(String key, long value) {
        map.put(key, String.valueOf(value));
        return this;
    }

    public LinkedHashMap<String, String> getAll() {
        return map;
    }
}
