/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): argument and account-app checks.
 */
package unnamed;

import android.content.Context;

import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.standin.SignInStandIn;

public final class SdkUtil {
    public static LoginHandler loginHandler;

    private SdkUtil() {
    }

    public static boolean checkContextAndHandler(Context context, Object handler) {
        return context != null && handler != null;
    }

    public static boolean isHonorIdExist(Context context) {
        return SignInStandIn.systemAccountInstalled;
    }

    public static boolean isHonorIdVersionLower(Context context, int versionCode) {
        return false;
    }
}
