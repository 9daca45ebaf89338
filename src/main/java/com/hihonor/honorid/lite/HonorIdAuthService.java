/*
 * Starts each web-based account flow through static entry points. Each flow method checks its
 * context, starts logging, builds a configuration object from its arguments and validates it. It
 * then stores that object as the one shared session in WebViewPool and starts an activity that
 * reads the session back. Because the session is a single static slot, a second flow call replaces
 * the first one's configuration. The init overloads forward to AuthInitializer. signOut clears the
 * session and the web state and reports success.
 */
package com.hihonor.honorid.lite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.hihonor.honorid.lite.activity.ChkUserPwdActivity;
import com.hihonor.honorid.lite.activity.OpenAccountActivity;
import com.hihonor.honorid.lite.activity.SignInActivity;
import com.hihonor.honorid.lite.config.AccountConfiguration;
import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.config.ChkUserPwdConfiguration;
import com.hihonor.honorid.lite.config.QrCodeConfiguration;
import com.hihonor.honorid.lite.config.SignInConfiguration;
import com.hihonor.honorid.lite.data.LiteParams;
import com.hihonor.honorid.lite.grs.GrsApiImpl;
import com.hihonor.honorid.lite.grs.GrsProvider;
import com.hihonor.honorid.lite.init.AuthInitializer;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class HonorIdAuthService {
    private static final String TAG = "HonorIdAuthService";
    public static final GrsProvider strategy = new GrsApiImpl();
    /**
     * Stays 0 until setWebLoginMethod is called. It is held only in memory, so it resets with the
     * process.
     */
    private static int webLoginMethod;

    @Deprecated
    public static void init(Context applicationContext) {
        // Each shorter deprecated overload passes null for the arguments it lacks, so every one of
        // them ends in initHosts.
        init(applicationContext, null, null);
    }

    @Deprecated
    public static void init(Context applicationContext, String tenantId) {
        init(applicationContext, tenantId, (String) null);
    }

    @Deprecated
    public static void init(Context applicationContext, String tenantId, String ssoServerUri) {
        init(applicationContext, tenantId, ssoServerUri, (String) null);
    }

    @Deprecated
    public static void init(Context applicationContext, String tenantId, String ssoServerUri, String domain) {
        AuthInitializer.getInstance().initHosts(applicationContext, tenantId, ssoServerUri, domain);
    }

    /**
     * Hands the whole LiteParams object to AuthInitializer.init instead of separate host strings.
     */
    public static void init(Context applicationContext, LiteParams params) {
        AuthInitializer.getInstance().init(applicationContext, params);
    }

    @Deprecated
    public static void openAccountManager(Context context, String appID, String appName, String clientID, String devfp, ResultCallback<SignOutResult> accountCallback, ResultCallback<PermissionStateResult> permissionStateResultCallback) throws Exception {
        // A null context is only logged and the call returns. No callback is invoked, so the
        // caller never gets a result in that case.
        if (context == null) {
            Log.e(TAG, "openAccountManager fail context is null ");
            return;
        }
        Logger2.init(context);
        Logger2.info(TAG, "openAccountManager old start", true);
        AccountConfiguration accountConfiguration = new AccountConfiguration(context);
        // In this overload the clientID argument fills the app info, app id and redirect URI, and
        // appID goes to the legacy app id. setNewApi(false) is what sets it apart from the
        // overload below, which passes true.
        accountConfiguration.setDeviceFingerprint(devfp).setAppInfo(appName, clientID).setAppId(clientID).setLegacyAppId(appID).setAppName(appName).setNewApi(false).setPermissionCallback(permissionStateResultCallback).setRedirectUri(clientID).setCallback(accountCallback);
        // Validation runs before the session is stored, so an invalid configuration throws and
        // leaves any previous session in place.
        if (!accountConfiguration.isValid()) {
            throw new Exception(accountConfiguration.getErrorMessage());
        }
        // The activity gets its configuration from this shared session, not from the intent, so
        // the session must be set before startActivity.
        WebViewPool.getInstance().setSession(accountConfiguration);
        Intent intent = new Intent(context, OpenAccountActivity.class);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public static void openAccountManager(Context context, String appID, String appName, String clientID, String devfp, ResultCallback<SignOutResult> resultCallback) throws Exception {
        openAccountManager(context, appID, appName, clientID, devfp, resultCallback, (ResultCallback<PermissionStateResult>) null);
    }

    public static void openAccountManager(Context context, String clientID, String appID, String devfp, ResultCallback<SignOutResult> accountCallback, ResultCallback<PermissionStateResult> permissionStateResultCallback) throws Exception {
        if (context == null) {
            Log.i(TAG, "openAccountManager fail context is null ");
            return;
        }
        Logger2.init(context);
        Logger2.info(TAG, "openAccountManager start", true);
        AccountConfiguration accountConfiguration = new AccountConfiguration(context);
        // Here clientID and appID map directly, and appID also serves as the redirect URI.
        accountConfiguration.setClientId(clientID).setDeviceFingerprint(devfp).setAppId(appID).setNewApi(true).setPermissionCallback(permissionStateResultCallback).setRedirectUri(appID).setCallback(accountCallback);
        if (!accountConfiguration.isValid()) {
            throw new Exception(accountConfiguration.getErrorMessage());
        }
        WebViewPool.getInstance().setSession(accountConfiguration);
        Intent intent = new Intent(context, OpenAccountActivity.class);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public static void openAccountManager(Context context, String clientID, String appID, String devfp, ResultCallback<SignOutResult> resultCallback) throws Exception {
        openAccountManager(context, clientID, appID, devfp, resultCallback, (ResultCallback<PermissionStateResult>) null);
    }

    public static void signIn(Context context, String clientID, String[] scopes, String devfp, boolean getAccessToken, String redirectUri, String appID, Map<String, String> addInfoParams, ResultCallback<SignInResult> signInCallback) throws Exception {
        signIn(context, clientID, scopes, devfp, getAccessToken, redirectUri, appID, addInfoParams, signInCallback, (ResultCallback<PermissionStateResult>) null);
    }

    public static void signIn(Context context, String clientID, String[] scopes, String devfp, boolean getAccessToken, String redirectUri, String appID, Map<String, String> addInfoParams, ResultCallback<SignInResult> signInCallback, ResultCallback<PermissionStateResult> permissionStateResultCallback) throws Exception {
        if (context == null) {
            Log.i(TAG, "signIn fail context is null ");
            return;
        }
        Logger2.init(context);
        Logger2.info(TAG, "signIn start", true);
        // A null map is replaced so the version entry can always be added. A caller's non-null map
        // is changed in place.
        if (addInfoParams == null) {
            addInfoParams = new HashMap<>();
        }
        addInfoParams.put("LiteSDKVer", "10.0.20.301");
        String cid = addInfoParams.get("cid");
        String wi = addInfoParams.get("wi");
        // cid and wi are only passed on together
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(wi)) {
            // Example: cid "a" with no wi drops cid as well, so neither key reaches the
            // configuration.
            addInfoParams.remove("cid");
            addInfoParams.remove("wi");
        }
        SignInConfiguration signInConfiguration = new SignInConfiguration(context);
        // The redirect URI comes from its own argument here, unlike the account flows, which reuse
        // an id as the redirect URI.
        signInConfiguration.setAppId(appID).setScopes(scopes).setDeviceFingerprint(devfp).setAccessTokenRequired(getAccessToken).setExtraParams(addInfoParams).setRedirectUri(redirectUri).setClientId(clientID).setCallback(signInCallback).setPermissionCallback(permissionStateResultCallback);
        if (!signInConfiguration.isValid()) {
            throw new Exception(signInConfiguration.getErrorMessage());
        }
        WebViewPool.getInstance().setSession(signInConfiguration);
        Intent intent = new Intent(context, SignInActivity.class);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public static void chkUserPassword(Context context, String challengeCode, String appID, String clientID, ResultCallback<ChkUserPasswordResult> chkUserPwdCallback) {
        // Validation failures are rethrown through rethrowUnchecked, so the checked Exception
        // escapes even though the method declares no throws clause.
        try {
            if (context == null) {
                Log.i(TAG, "chkUserPassword fail context is null ");
                return;
            }
            Logger2.info(TAG, "chkUserPassword start", true);
            Logger2.init(context);
            ChkUserPwdConfiguration chkUserPwdConfiguration = new ChkUserPwdConfiguration(context);
            // appID is used as the redirect URI for the password check.
            chkUserPwdConfiguration.setClientId(clientID).setChallengeCode(challengeCode).setRedirectUri(appID).setCallback(chkUserPwdCallback);
            if (!chkUserPwdConfiguration.isValid()) {
                throw new Exception(chkUserPwdConfiguration.getErrorMessage());
            }
            WebViewPool.getInstance().setSession(chkUserPwdConfiguration);
            Intent intent = new Intent(context, ChkUserPwdActivity.class);
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static void qrCodeLoginAuth(Context context, String appID, String scope, String code, String clientID, int qrCodeType, ResultCallback<QrCodeLoginAuthResult> qrCodeLoginAuthCallback) {
        if (context == null) {
            Log.i(TAG, "qrCodeLoginAuth fail context is null ");
            return;
        }
        Logger2.init(context);
        Logger2.info(TAG, "qrCodeLoginAuth start", true);
        QrCodeConfiguration qrCodeConfiguration = new QrCodeConfiguration(context);
        // The code argument is stored as the redirect URI. qrCodeType becomes its decimal string,
        // so 3 becomes "3".
        qrCodeConfiguration.setClientId(clientID).setAppId(appID).setScope(scope).setQrCodeType(String.valueOf(qrCodeType)).setRedirectUri(code).setCallback(qrCodeLoginAuthCallback);
        // checkParams is used instead of isValid. On failure nothing is stored and a
        // RuntimeException carries the error message.
        if (qrCodeConfiguration.checkParams()) {
            WebViewPool.getInstance().setSession(qrCodeConfiguration);
            Intent intent = new Intent(context, OpenAccountActivity.class);
            intent.setFlags(268435456);
            context.startActivity(intent);
            return;
        }
        throw new RuntimeException(qrCodeConfiguration.getErrorMessage());
    }

    public static void signOut(Context context, ResultCallback<SignOutResult> resultCallback) {
        if (context == null) {
            Log.i(TAG, "signOut fail context is null ");
            return;
        }
        Logger2.init(context);
        Logger2.info(TAG, "signOut", true);
        // The session is cleared in place but not replaced, so getSession still returns the same
        // object afterwards.
        ActivityConfig session = WebViewPool.getInstance().getSession();
        if (session != null) {
            session.clear();
        }
        // peekWebView leaves the view in the pool. If the pool is empty, a new WebView is built
        // only so the clearing calls have a target.
        WebView webView = WebViewPool.getInstance().peekWebView();
        if (webView == null) {
            webView = new WebView(context);
        }
        try {
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            // The cookie calls share the try block, so a failure in any clearing step is only
            // logged and sign-out still goes on to report.
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            instance.removeSessionCookie();
            instance.removeAllCookie();
        } catch (Exception e) {
            Logger2.info(TAG, "signOut error = ".concat(e.getClass().getSimpleName()), true);
        }
        // The result is always success with status 200, whatever the clearing did. resultCallback
        // must be non-null or this call throws.
        SignOutResult signOutResult = new SignOutResult();
        signOutResult.setSuccessFlag(true);
        signOutResult.setStatusCode(200);
        resultCallback.callback(signOutResult);
    }

    public static void setWebLoginMethod(int webLoginMethod2) {
        webLoginMethod = webLoginMethod2;
    }

    public static int getWebLoginMethod() {
        return webLoginMethod;
    }

    // Throws any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type variable is erased, so no ClassCastException occurs and the
        // original throwable propagates unchanged. The RuntimeException return type lets callers
        // write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
