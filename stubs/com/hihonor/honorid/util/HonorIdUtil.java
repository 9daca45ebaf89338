/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): account-app checks and the signed-in account.
 */
package com.hihonor.honorid.util;

import android.content.Context;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.standin.SignInStandIn;

public final class HonorIdUtil {
    private HonorIdUtil() {
    }

    public static boolean canUseHonorId(Context context) {
        return SignInStandIn.systemAccountInstalled;
    }

    public static HonorAccount getAccountByUserId(Context context, String userId) {
        return SignInStandIn.signedIn && SignInStandIn.userId.equals(userId) ? new HonorAccount() : null;
    }

    public static boolean isRequestAllowed(Context context, String request, long window) {
        return true;
    }

    public static String getCurrentAccountName(Context context) {
        return SignInStandIn.signedIn ? SignInStandIn.accountName : "";
    }
}
