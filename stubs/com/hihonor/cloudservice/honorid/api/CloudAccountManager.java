/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the
 * SDK's entry. Sign-in goes through SignInStandIn: the test account signs in and the account it
 * hands back carries a fresh authorization code, or the sign-in is cancelled (3002) or fails.
 */
package com.hihonor.cloudservice.honorid.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.cloudservice.common.data.SignInOptions;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.handler.LoginStateCallback;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.standin.SignInStandIn;

import unnamed.CloudAccountImpl;

public final class CloudAccountManager {
    private CloudAccountManager() {
    }

    public static boolean isCompatible(Context context) {
        return SignInStandIn.systemAccountInstalled;
    }

    public static void isLoginWithWhiteList(Context context, LoginStateCallback callback) {
        callback.result(SignInStandIn.signedIn, 1);
    }

    public static void checkHnIdPassword(Context context, String deviceId, boolean fullScreen,
            CloudRequestHandler handler, Bundle options) {
        if (SignInStandIn.outcome == SignInStandIn.Outcome.SIGN_IN) {
            handler.onFinish(new Bundle());
        } else {
            handler.onError(error());
        }
    }

    public static void silentSignIn(Context context, SignInOptions options, LoginHandler handler) {
        if (SignInStandIn.signedIn) {
            handler.onLogin(new CloudAccount[] {account()}, 0);
        } else {
            handler.onError(new ErrorStatus(31, "no account signed in"));
        }
    }

    /** With "needAuth" the account app shows its sign-in page first. */
    public static void getAccountsByType(Context context, String packageName, Bundle options, LoginHandler handler) {
        if (options.getBoolean("needAuth") && !SignInStandIn.signedIn) {
            if (SignInStandIn.outcome != SignInStandIn.Outcome.SIGN_IN) {
                handler.onError(error());
                return;
            }
            SignInStandIn.signedIn = true;
        }
        if (SignInStandIn.signedIn) {
            handler.onLogin(new CloudAccount[] {account()}, 0);
        } else {
            handler.onError(new ErrorStatus(31, "no account signed in"));
        }
    }

    public static Intent getSignInIntent(Activity activity, SignInOptions options) {
        return SignInStandIn.systemAccountInstalled
                ? new Intent("com.hihonor.id.ACTION_SIGN_IN").setPackage("com.hihonor.id") : null;
    }

    private static ErrorStatus error() {
        return SignInStandIn.outcome == SignInStandIn.Outcome.CANCEL
                ? new ErrorStatus(3002, "sign-in cancelled") : new ErrorStatus(SignInStandIn.failureCode, "sign-in failed");
    }

    private static CloudAccount account() {
        CloudAccountImpl impl = new CloudAccountImpl();
        HonorAccount account = impl.honorAccount;
        account.userId = SignInStandIn.userId;
        account.accountName = SignInStandIn.accountName;
        account.serverAuthCode = SignInStandIn.issueAuthCode();
        account.serviceCountryCode = SignInStandIn.serviceCountry;
        account.countryCode = SignInStandIn.serviceCountry;
        account.deviceId = SignInStandIn.deviceId();
        account.serviceToken = "st-" + SignInStandIn.userId;
        return new CloudAccount(impl);
    }
}
