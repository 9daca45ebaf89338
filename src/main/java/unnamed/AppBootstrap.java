/*
 * Loading this class reads the application holder and device helper, then runs
 * DeviceUtil.Helper.init once, as part of static initialization.
 */
package unnamed;

import android.app.Application;

public final class AppBootstrap {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Application application = AppContextHolder.application;
        DeviceUtil.Helper helper = DeviceUtil.helper;
        DeviceUtil.Helper.init();
    }
}
