/*
 * Shows the sign-in page for a session taken from WebViewPool and reports the outcome through that
 * session's callback. onCreate takes one of two paths. The first opens the sign-in URL in an
 * external Custom Tabs browser and finishes at once. The second inflates a layout, embeds a pooled
 * WebView and loads the URL inside it. In the WebView path a SignInHandler is created before the
 * web view client, which receives it and posts the result messages; the back key also posts a
 * cancel message to it. onDestroy returns the WebView to the pool.
 */
package com.hihonor.honorid.lite.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.WebViewPool;
import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.utils.BrowserUtils;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.ViewUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.List;

@NBSInstrumented
public class SignInActivity extends BaseLiteWebActivity {
    private static final String TAG = "SignInActivity";

    // Message codes handled by SignInHandler
    private static final int MSG_OAUTH_FAIL = -1;

    private static final int MSG_OAUTH_SUCCESS = 0;

    private static final int MSG_OAUTH_CANCEL = 3;

    private static final int MSG_OAUTH_SPECIAL_WRAPPER_OK = 4;

    /**
     * Status code reported to the session callback when the user cancels.
     */
    private static final int STATUS_CODE_CANCELED = -100;

    /**
     * Status code reported to the session callback together with a successful auth code.
     */
    private static final int STATUS_CODE_SUCCESS = 200;

    // Values of HonorIdAuthService.getWebLoginMethod()
    private static final int WEB_LOGIN_METHOD_BROWSER = 1;

    private static final int WEB_LOGIN_METHOD_WEBVIEW = 2;

    private ActivityConfig signInConfig;

    private LinearLayout webContainer;

    private SignInWebViewClient webClient;

    private Handler handler;

    /**
     * Builds a Custom Tabs intent that shows the page title and turns sharing off; getImageDir
     * launches it.
     */
    private CustomTabsIntent checkCameraPermission() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF);
        return builder.build();
    }

    /**
     * Sets up the in-app WebView path. The layout and handler must already exist, because the
     * container is looked up from the inflated layout and the client is given the handler. The
     * session cookie is synced before loading so that the first request carries it. Any exception
     * during setup logs and finishes the activity, so no callback is fired in that case.
     */
    private void checkGalleryPermission() {
        try {
            webContainer = findViewById(R.id.layout_web);
            ViewUtils.adjustContainer(SignInActivity.this, webContainer);
            webClient = new SignInWebViewClient(this, handler);
            webView = WebViewPool.getInstance().obtainWebView(this, "SignInConfiguration");

            webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            final String signInUrl = signInConfig.getBaseUrl() + signInConfig.getUrlPath();

            syncCookie(SignInActivity.this, signInUrl);
            webView.loadUrl(signInUrl);
            Logger2.debug(TAG, "sigin url " + signInUrl, true);

            injectJsInterface(signInConfig, new SignInResult());

            NBSWebLoadInstrument.setWebViewClient(webView, webClient);

            onWebViewReady();
            Logger2.info(TAG, "start complete!", true);
        } catch (Exception e) {
            Logger2.error(TAG, "initWebView Exception : " + e.getMessage(), true);
            finish();
        }
    }

    /**
     * Chooses between paths when no login method is set. A countryCode of "cn", compared without
     * case, uses the WebView, and any other value, or none, uses the browser path.
     */
    private void initPickerDialog() {
        String countryCode = signInConfig.getParam("countryCode");
        if (!TextUtils.isEmpty(countryCode) && TextUtils.equals(countryCode.toLowerCase(), "cn")) {
            startCamera();
            return;
        }
        getImageDir();
    }

    /**
     * Opens the sign-in URL in an external Custom Tabs browser, falling back to the in-app WebView
     * when no Custom Tabs package is found. Chrome is preferred whenever it is present, otherwise
     * the first listed package is used. The activity finishes whether or not the launch succeeds,
     * so in this path the result is not delivered through this activity's handler.
     */
    private void getImageDir() {
        List<String> packageList = BrowserUtils.getCustomTabsPackages(SignInActivity.this);
        if (packageList.size() == 0) {
            startCamera();
            return;
        }

        try {
            CustomTabsIntent intent = checkCameraPermission();
            String signInUrl = signInConfig.getBaseUrl() + signInConfig.getUrlPath();

            syncCookie(SignInActivity.this, signInUrl);

            // NEW_TASK makes the browser run in its own task, so it stays open after this activity
            // finishes.
            intent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (packageList.contains("com.android.chrome")) {
                intent.intent.setPackage("com.android.chrome");
            } else {
                intent.intent.setPackage(packageList.get(0));
            }
            intent.launchUrl(SignInActivity.this, Uri.parse(signInUrl));
        } catch (ActivityNotFoundException ae) {
            Logger2.error(TAG, "activity not found! ", true);
        }
        finish();
    }

    private void startCamera() {
        // The layout is set before KeyboardAdjuster.install, which looks up layout_web in it.
        setContentView(R.layout.signin_layout);

        // FLAG_SECURE blocks screenshots and screen recording of the sign-in window when the
        // device does not allow capture.
        if (!DeviceUtils.isCaptureAllowed(SignInActivity.this)) {
            Logger2.info(TAG, "SECURE", true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        ViewUtils.adjustWindow(getWindow());
        KeyboardAdjuster.install(this, false);

        // The handler is created on the main thread, so result messages run on the main looper.
        handler = new SignInHandler();
        checkGalleryPermission();
    }

    /**
     * Routes by the configured login method: 1 uses the browser, 2 uses the WebView, and any other
     * value falls through to the country rule.
     */
    private void startGallery() {
        Logger2.info(TAG, "selectLoginType ： " + HonorIdAuthService.getWebLoginMethod(), true);
        switch (HonorIdAuthService.getWebLoginMethod()) {
            case WEB_LOGIN_METHOD_BROWSER:
                getImageDir();
                break;
            case WEB_LOGIN_METHOD_WEBVIEW:
                startCamera();
                break;
            default:
                initPickerDialog();
                break;
        }
    }

    @Override
    public ResultCallback<PermissionStateResult> getResultCallback() {
        if (signInConfig != null) {
            return signInConfig.getPermissionCallback();
        } else {
            return null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "SignInActivity onCreate", true);

        // The session is read from the pool at creation; without one there is nothing to load, so
        // the activity ends at once.
        signInConfig = WebViewPool.getInstance().getSession();
        if (signInConfig == null) {
            Logger2.error(TAG, "configuration is null", true);
            finish();
            // The end hook is also called on the early-return path so that the begin and end hook
            // calls stay paired.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        startGallery();
        applyStatusBarStyle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        Logger2.info(TAG, "SignInActivity onDestroy", true);
        // The view is given back to the pool and then detached from the container, so the pool can
        // reuse it in a later activity.
        if (webView != null) {
            WebViewPool.getInstance().recycle(webView);
            if (webContainer != null) {
                webContainer.removeView(webView);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back first walks the WebView history; only at the first page is a cancel posted, after
        // which the default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            handler.sendEmptyMessage(MSG_OAUTH_CANCEL);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        Logger2.info(TAG, "SignInActivity onPause", true);
        super.onPause();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        Logger2.info(TAG, "SignInActivity onResume", true);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        Logger2.info(TAG, "SignInActivity onStop", true);
        super.onStop();
    }

    @NBSInstrumented
    public class SignInHandler extends Handler {
        /**
         * Instrumentation field; transient keeps it out of Java serialization.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private SignInHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // A fresh result object is built for each message, and every outcome except the
            // status-bar message passes it to the session callback.
            SignInResult signInResult = new SignInResult();
            Logger2.info(TAG, "SigInHandler what : " + msg.what, true);
            switch (msg.what) {
                // Cancel does not call finish here; the back key's default handling that follows
                // the posted message closes the activity.
                case MSG_OAUTH_CANCEL:
                    signInResult.setStatusCode(STATUS_CODE_CANCELED);
                    signInResult.setSuccessFlag(false);
                    signInResult.setStatusMessage("operation canceled");
                    signInConfig.getCallback().callback(signInResult);
                    Logger2.info(TAG, "errorCode = " + STATUS_CODE_CANCELED + " operation canceled ", true);
                    break;
                case MSG_OAUTH_SUCCESS:
                    // The auth code, region code and security level are read from the message's
                    // data bundle, as put there by the sender.
                    String code = bundle.getString("code");
                    String regionCode = bundle.getString("regionCode");
                    signInResult.setSuccessFlag(true);
                    signInResult.setAuthCode(code);
                    signInResult.setRegionCode(regionCode);
                    signInResult.setSecurityLevel(bundle.getString("securityLevel"));
                    signInResult.setStatusCode(STATUS_CODE_SUCCESS);
                    Logger2.info(TAG, "handle MSG_OAUTH_SUCCESS", true);
                    signInConfig.getCallback().callback(signInResult);
                    // The callback runs before finish, so it still sees a live activity.
                    finish();
                    break;
                case MSG_OAUTH_FAIL:
                    // For a failure, the error code is read as an int and the description as a
                    // string, and both are passed to the callback unchanged.
                    int errorCode = bundle.getInt("error");
                    String errorDescription = bundle.getString("errorDescription");
                    signInResult.setSuccessFlag(false);
                    signInResult.setStatusCode(errorCode);
                    signInResult.setStatusMessage(errorDescription);
                    Logger2.info(TAG, "handle MSG_OAUTH_FAIL", true);
                    signInConfig.getCallback().callback(signInResult);
                    Logger2.info(TAG, "errorCode " + errorCode + " errorDescription = " + errorDescription, true);
                    finish();
                    break;
                case MSG_OAUTH_SPECIAL_WRAPPER_OK:
                    // Only changes the status bar colour and restyles it; no result is reported
                    // and the activity stays open.
                    setStatusBarColor(R.color.magic_color_bg_webview_signin);
                    applyStatusBarStyle();
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
