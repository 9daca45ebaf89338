/*
 * Static helpers that collect app and device version strings for log upload. The app version comes
 * from PackageManager, the MagicUI version from the Honor Build class, and the display id from
 * Honor's SystemPropertiesEx through reflection. Each helper logs and falls back on failure
 * instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class LogUploadVersionInfo {
    public static String getAppVersion(Context context) {
        String name = "null";
        int code = 0;
        PackageManager packageMgr = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            PackageInfo pkgInfo = packageMgr.getPackageInfo(pkgName, 0);
            name = pkgInfo.versionName;
            code = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppLogUtils", "获取App版本号失败");
        }
        // Produces "<package>_<versionName>_<versionCode>", for example "pkg_1.2.3_45". A failed
        // lookup gives "pkg_null_0", and a null versionName also prints as "null".
        return pkgName + "_" + name + "_" + code;
    }

    public static String getMagicUiVersion() {
        String magicUi;
        try {
            // Catching Throwable also covers the NoClassDefFoundError thrown when the Honor Build
            // class is absent at runtime. That case yields "others", and a null field yields "".
            magicUi = Build.MAGIC_VERSION;
        } catch (Throwable th) {
            magicUi = "others";
            Log.e("AppLogUtils", "get magicUI version fail!");
        }
        return magicUi == null ? "" : magicUi;
    }

    public static String getDisplayId() {
        Class<?>[] paramTypes = new Class[2];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        Object[] param = new Object[2];
        param[0] = "ro.build.display.id";
        param[1] = "";
        String value = null;
        try {
            // Reflection lets this class load on devices without the Honor class. Each failure
            // step logs and leaves value null.
            Class<?> c = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            try {
                Method method = c.getMethod("get", paramTypes);

                try {
                    // The method is static, so the receiver is null; the two arguments fill the
                    // (String, String) signature looked up above.
                    value = (String) method.invoke(null, param);

                } catch (IllegalAccessException e) {
                    Log.w("AppLogUtils", "invokeStaticFun(): method invoke Exception!");
                } catch (IllegalArgumentException e) {
                    Log.w("AppLogUtils", "invokeStaticFun(): Illegal Argument!");
                } catch (InvocationTargetException e) {
                    Log.w("AppLogUtils", "invokeStaticFun(): Invocation Target Exception!");
                }
            } catch (NoSuchMethodException e) {
                Log.w("AppLogUtils", "invokeStaticFun(): cls.getMethod(),No Such Method !");
            }
        } catch (ClassNotFoundException e) {
            Log.w("AppLogUtils", "invokeStaticFun() Not found class!");
        }
        if (value == null) {
            value = "";
        }
        // Either a null or an empty result falls back to android.os.Build.DISPLAY.
        if (TextUtils.isEmpty(value)) {
            value = android.os.Build.DISPLAY;
        }
        return value;
    }
}
