/*
 * Static helpers about the device and its screen: a flag fixed at class load telling whether the
 * manufacturer is Honor, the real display width or height, reflective reads of system properties,
 * and a fold-display check based on a system property.
 */
package unnamed;

import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class DeviceDisplayUtils {
    public static boolean foldDisplayCached = false;
    public static boolean foldDisplayChecked = false;
    public static final boolean isHonorDevice;
    public static boolean tabletCached = false;
    public static boolean tabletChecked = false;

    static {
        String manufacturer = Build.MANUFACTURER;
        boolean honor = false;
        // The name is upper-cased with the English locale so the comparison does not depend on the
        // device language; the system property is read only when Build.MANUFACTURER is empty or
        // differs.
        if (TextUtils.isEmpty(manufacturer) || !TextUtils.equals(manufacturer.toUpperCase(Locale.ENGLISH), "HONOR")) {
            // fall back to the system property when Build.MANUFACTURER does not match
            String propertyManufacturer = getSystemProperty("ro.product.manufacturer");
            if (!TextUtils.isEmpty(propertyManufacturer) && TextUtils.equals(propertyManufacturer.toUpperCase(Locale.ENGLISH), "HONOR")) {
                honor = true;
            }
        } else {
            honor = true;
        }
        isHonorDevice = honor;
    }

    /**
     * Returns the real size of the default display, which includes areas taken by system bars;
     * horizontal selects the width, otherwise the height, and both are 0 when no WindowManager is
     * returned.
     */
    public static int getDisplayDimension(Context context, boolean horizontal) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        int width = 0;
        int height = 0;
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            width = point.x;
            height = point.y;
        }
        if (horizontal) {
            return width;
        }
        return height;
    }

    /**
     * Calls android.os.SystemProperties.get(String) through reflection because that class is not
     * public API; a reflection failure or a non-String result yields an empty string rather than
     * an exception.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", new Class[]{String.class});
            Object result = getMethod.invoke(systemProperties, new Object[]{key});
            if (result instanceof String) {
                return (String) result;
            }
            return "";
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            return "";
        }
    }

    public static boolean isFoldDisplay() {
        String foldDisplay = SystemPropertyReader.getProperty("ro.config.hw_fold_disp");
        Log.i("", "hw foldDisplay = " + foldDisplay);
        // XOR with true negates the comparison, so the method returns true for every property
        // value other than "unknown".
        return TextUtils.equals(foldDisplay, "unknown") ^ true;
    }
}
