/*
 * STAND-IN for the vendor health kit's SummaryData (not served): the summary values of a health
 * record, by key.
 */
package com.hihonor.mcs.fitness.health.data;

import java.util.HashMap;
import java.util.Map;

public class SummaryData {
    private final Map<String, AtomicPointValue> values = new HashMap<>();

    private AtomicPointValue put(String key) {
        AtomicPointValue value = new AtomicPointValue();
        values.put(key, value);
        return value;
    }

    public void putDouble(String key, double number) {
        put(key).putDouble(number);
    }

    public void putFloat(String key, float number) {
        put(key).putFloat(number);
    }

    public void putInteger(String key, int number) {
        put(key).putInteger(number);
    }

    public void putLong(String key, long number) {
        put(key).putLong(number);
    }

    public void putString(String key, String text) {
        put(key).putString(text);
    }

    public Double getDouble(String key) {
        return values.containsKey(key) ? values.get(key).getDouble() : null;
    }

    public Float getFloat(String key) {
        return values.containsKey(key) ? values.get(key).getFloat() : null;
    }

    public Integer getInteger(String key) {
        return values.containsKey(key) ? values.get(key).getInteger() : null;
    }

    public Long getLong(String key) {
        return values.containsKey(key) ? values.get(key).getLong() : null;
    }

    public String getString(String key) {
        return values.containsKey(key) ? values.get(key).getString() : null;
    }
}
