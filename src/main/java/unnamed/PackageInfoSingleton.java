/*
 * Lazily creates one shared instance under a static lock, using the application context when there
 * is one and the given context otherwise. The constructor only calls getPackageManager and keeps
 * nothing.
 */
package unnamed;

import android.content.Context;

public final class PackageInfoSingleton {
    public static volatile PackageInfoSingleton instance;
    public static final Object lock = new Object();

    public PackageInfoSingleton(Context context){
        context.getPackageManager();
    }

    public static PackageInfoSingleton getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                if (context.getApplicationContext() != null) {
                    instance = new PackageInfoSingleton(context.getApplicationContext());
                } else {
                    instance = new PackageInfoSingleton(context);
                }
            }
        }
        // Later calls return the first instance, whatever context they pass.
        return instance;
    }
}
