/*
 * Static helpers that read React Native bridge maps and arrays leniently. Each converts the entry
 * by its ReadableType and catches NoSuchKeyException, so a missing key falls back to a default. A
 * null container falls back the same way.
 */
package unnamed;

import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

public abstract class ReadableMapUtil {

    public ReadableMapUtil() {
    }

    /**
     * Returns the entry as String, Double, Boolean, ReadableMap or ReadableArray. Numbers always
     * come back as Double, and Null, missing keys and a null map give null.
     */
    public static Object getValue(ReadableMap rm, String key) {
        if (rm == null) {
            return null;
        }
        Object value = null;
        try {
            ReadableType type = rm.getType(key);
            switch (type) {
                case String:
                    value = rm.getString(key);
                    break;
                case Number:
                    value = rm.getDouble(key);
                    break;
                case Boolean:
                    value = rm.getBoolean(key);
                    break;
                case Map:
                    value = rm.getMap(key);
                    break;
                case Array:
                    value = rm.getArray(key);
                    break;
                case Null:
                default:
                    break;

            }
        } catch (NoSuchKeyException ignored) {
        }

        return value;
    }

    /**
     * Numbers are true when non-zero, and strings only when they equal "true" ignoring case.
     * "false", other strings, null, missing keys, arrays and maps give false.
     */
    public static boolean getBooleanValue(ReadableMap rm, String key) {
        if (rm == null) {
            return false;
        }
        try {
            ReadableType type = rm.getType(key);
            switch (type) {
                case Null:
                    break;
                case Boolean:
                    return rm.getBoolean(key);

                case Number:
                    return rm.getDouble(key) != 0;
                case String:
                    String value = rm.getString(key);
                    if ("true".equalsIgnoreCase(value)) {
                        return true;
                    } else if ("false".equalsIgnoreCase(value)) {
                        return false;
                    }
                    break;
                case Array:
                case Map:
                default:
                    break;
            }
        } catch (NoSuchKeyException e) {
        }
        return false;
    }

    /**
     * Whole numbers print without a fraction, so 3.0 gives "3" and 2.5 gives "2.5". A null array
     * or an Array or Map element gives "", and a Null element gives null.
     */
    public static String getArrayString(int index, ReadableArray rm) {
        if (rm == null) {
            return "";
        }
        try {
            ReadableType type = rm.getType(index);
            switch (type) {
                case Null:
                    return null;
                case Boolean:
                    return String.valueOf(rm.getBoolean(index));

                case Number:
                    double dv = rm.getDouble(index);
                    // The cast saturates for values beyond long range, so 1e20 becomes
                    // Long.MAX_VALUE, fails the equality and prints as "1.0E20". NaN casts to 0
                    // and prints as "NaN".
                    long lv = (long)dv;
                    if (dv == lv){
                        return String.valueOf(lv);
                    }
                    return String.valueOf(dv);

                case String:
                    return rm.getString(index);
                case Array:
                case Map:
                default:
                    return "";
            }
        } catch (NoSuchKeyException e) {
        }
        return "";
    }

    /**
     * Same conversions as getArrayString. A null map, missing key, array or map returns defValue,
     * but an explicit Null entry returns null, not defValue.
     */
    public static String getStringValue(ReadableMap rm, String key, String defValue) {
        if (rm == null) {
            return defValue;
        }
        try {
            ReadableType type = rm.getType(key);
            switch (type) {
                case Null:
                    return null;
                case Boolean:
                    return String.valueOf(rm.getBoolean(key));

                case Number:
                    double dv = rm.getDouble(key);
                    long lv = (long)dv;
                    // Example: 42.0 casts to 42 and compares equal, giving "42", while 42.5 casts
                    // to 42, differs, and gives "42.5".
                    if (dv == lv){
                        return String.valueOf(lv);
                    }
                    return String.valueOf(dv);

                case String:
                    return rm.getString(key);
                case Array:
                case Map:
                default:
                    return defValue;
            }
        } catch (NoSuchKeyException e) {
        }
        return defValue;
    }
}
