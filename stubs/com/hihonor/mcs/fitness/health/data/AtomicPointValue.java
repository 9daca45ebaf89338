/*
 * STAND-IN for the vendor health kit's AtomicPointValue (not served): one value of a health
 * sample's field, read back in the type asked for.
 */
package com.hihonor.mcs.fitness.health.data;

public class AtomicPointValue {
    private Object value;

    public void putDouble(double number) {
        value = number;
    }

    public void putFloat(float number) {
        value = number;
    }

    public void putInteger(int number) {
        value = number;
    }

    public void putLong(long number) {
        value = number;
    }

    public void putString(String text) {
        value = text;
    }

    public Double getDouble() {
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    public Float getFloat() {
        return value instanceof Number ? ((Number) value).floatValue() : null;
    }

    public Integer getInteger() {
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    public Long getLong() {
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    public String getString() {
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
