/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): signs the account out of the account app.
 */
package com.hihonor.cloudservice.common.apkimpl;

import android.content.Context;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.standin.SignInStandIn;

public final class ApkLogoutHelper {
    private ApkLogoutHelper() {
    }

    public static void logout(Context context, HonorAccount account) {
        SignInStandIn.signedIn = false;
    }
}
