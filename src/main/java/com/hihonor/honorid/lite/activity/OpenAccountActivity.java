/*
 * Hosts the account web page in a pooled web view and turns page events into Result callbacks on
 * the session's ActivityConfig. Setup reads the pooled session, attaches the web view, and then
 * either loads the URL plus params with a client-info header (for the QR code config) or POSTs the
 * params as the request body, before injecting the JS interface and installing a client tied to an
 * ErrorHandler. authListener, returned from getStateCallback, handles two events: onCallError maps
 * the error code to a status and reports failure, and onLogout2 clears the config, web data and
 * cookies and reports success. Both finish the activity. ErrorHandler reports what == -1 messages
 * as failures, and Back walks history except on the user center home page.
 */
package com.hihonor.honorid.lite.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;

import com.hihonor.honorid.lite.WebViewPool;
import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignOutResult;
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

import java.util.HashMap;

import unnamed.MessageFormatter;

@NBSInstrumented
public class OpenAccountActivity extends BaseLiteWebActivity {

    private static final String TAG = "OpenAccountActivity";

    private OpenAccountWebViewClient webViewClient;
    /**
     * Listener for page script events; each of its methods sends exactly one Result and then
     * finishes the activity.
     */
    LiteJs.LiteJsListener authListener = new LiteJs.LiteJsListener() {
        @Override
        public void onCallError(String errorCode, String errMsg) {
            Logger2.info(TAG, MessageFormatter.concat("onError : ", errorCode, ", errMsg : ", errMsg), true);
            Result result = new SignOutResult();
            result.setSuccessFlag(false);
            int code;
            try {
                // Empty or null gives -100, and so does any text that fails to parse (for example
                // "abc" or a number above Integer.MAX_VALUE); "12" gives 12.
                code = !TextUtils.isEmpty(errorCode) ? Integer.parseInt(errorCode) : -100;
            } catch (Exception e) {
                Logger2.info(TAG, "onError parseInt exception", true);
                code = -100;
            }
            // These three codes are matched as text and replace the parsed number: "10001401" →
            // 202, "70001401" → 203, "10000001" → 204; any other code keeps its parsed value or
            // -100.
            if (TextUtils.equals(errorCode, "10001401")) {
                code = 202;
            } else if (TextUtils.equals(errorCode, "70001401")) {
                code = 203;
            } else if (TextUtils.equals(errorCode, "10000001")) {
                code = 204;
            }
            result.setStatusCode(code);
            result.setStatusMessage(errMsg);
            // config is null when setup ended early, so the callback is sent only if both config
            // and callback exist.
            if (getConfiguration(OpenAccountActivity.this) != null
                    && getConfiguration(OpenAccountActivity.this).getCallback() != null) {
                getConfiguration(OpenAccountActivity.this).getCallback().callback(result);
            }
            finish();
        }

        @Override
        public void onLogout2() {
            if (getConfiguration(OpenAccountActivity.this) != null) {
                getConfiguration(OpenAccountActivity.this).clear();
            }
            if (webView != null) {
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
                // createInstance is called before CookieManager is used, as older Android versions
                // require, and then session and all cookies are removed.
                CookieSyncManager.createInstance(webView.getContext());
                CookieManager instance = CookieManager.getInstance();
                instance.setAcceptCookie(true);
                instance.removeSessionCookie();
                instance.removeAllCookie();
            }
            // A successful sign-out is reported with status 200.
            Result result = new SignOutResult();
            result.setSuccessFlag(true);
            result.setStatusCode(200);
            getConfiguration(OpenAccountActivity.this).getCallback().callback(result);
            finish();
        }
    };
    private ActivityConfig config;
    private Handler handler;
    private LinearLayout webContainer;

    /**
     * Shared accessor used by authListener and ErrorHandler; it returns null until setup has read
     * a session.
     */
    public static ActivityConfig getConfiguration(OpenAccountActivity activity) {
        return activity.config;
    }

    // Goes back in the web view unless it shows the user center home page; returns whether it went back.
    private boolean checkCameraPermission() {
        String currentUrl = webView.getUrl();
        // On the user center home page, the method goes back only when the URL holds the
        // #operateAccount fragment. Otherwise it returns false and Back falls through to the
        // default handling.
        if (currentUrl.contains("/AMW/portal/userCenter/index.html")) {
            if (currentUrl.contains("#operateAccount")) {
                webView.goBack();// 返回个人中心
                return true;
            }
        } else {
            // 不是个人中心页面就执行返回
            webView.goBack();
            return true;
        }
        return false;
    }

    // Sets up the pooled web view and loads the account page.
    private void checkGalleryPermission() {
        // Created before the try block so the handler exists even if reading the session fails.
        handler = new ErrorHandler();
        try {
            config = WebViewPool.getInstance().getSession();
            if (config == null) {
                Logger2.info(TAG, "configuration is null", true);
                finish();
                return;
            }

            webViewClient = new OpenAccountWebViewClient(this, handler);
            webContainer = (LinearLayout) findViewById(R.id.layout_web);
            webView = WebViewPool.getInstance().obtainWebView(this, config.getConfigName());
            webContainer.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            String url = config.getUrl();
            syncCookie(this, url);
            // Only the QR code config loads with a GET that carries the client-info header and
            // appends params to the URL. Every other config POSTs the params as UTF-8 bytes, and
            // any encoding exception is caught below.
            if (config.getConfigName().equals("QrCodeConfiguration")) {
                HashMap<String, String> headers = new HashMap<>();
                String clientInfo = config.getClientInfo();
                headers.put("X-HONOR-Ext-Client-Info", clientInfo);
                webView.loadUrl(url + config.getParams(), headers);
            } else {
                webView.postUrl(url, config.getParams().getBytes("UTF-8"));
            }

            Logger2.debug(TAG, "url : " + config.getUrl(), true);
            injectJsInterface(config, new SignOutResult());
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
            afterWebViewInit();
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage(), true);
            // config is checked because the exception may have come from getSession, before config
            // was set.
            if (config != null && config.getCallback() != null) {
                Result result = new SignOutResult();
                result.setSuccessFlag(false);
                result.setStatusMessage(e.getMessage());
                config.getCallback().callback(result);
            }
            finish();
        }
    }

    @Override
    public LiteJs.LiteJsListener getStateCallback() {
        return authListener;
    }

    @Override
    public ResultCallback<PermissionStateResult> getResultCallback() {
        if (this.config != null) {
            return this.config.getPermissionCallback();
        }
        return null;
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
        Logger2.info(TAG, "onCreate", true);
        setContentView(R.layout.open_account_layout);

        // FLAG_SECURE blocks screenshots and screen recording of this window when the device check
        // says capture is not allowed.
        if (!DeviceUtils.isScreenCaptureAllowed(this)) {
            Logger2.info(TAG, "SECURE", true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        ViewUtils.setupWindow(getWindow());
        View view = findViewById(R.id.root_view);
        ViewUtils.setupRootView(this, view);
        KeyboardAdjuster.install(this, true);
        // Must follow setContentView, because setup looks up R.id.layout_web in that layout.
        checkGalleryPermission();
        completeSetup();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        Logger2.info(TAG, "OpenAccountActivity onDestroy", true);
        if (webContainer != null) {
            webContainer.removeView(webView);
        }
        // Hands the web view back to the pool so a later activity can obtain it again.
        WebViewPool.getInstance().recycle(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back is consumed only when history exists and the page-aware check actually went back.
        // From the user center home page without #operateAccount, the default handling runs
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                if (checkCameraPermission()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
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
        super.onStop();
    }

    @NBSInstrumented
    public class ErrorHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            Result result = new SignOutResult();
            if (msg.what == -1) {
                // The "error" key takes priority, then "errorCode", then 0; a bundle holding only
                // errorCode=500 reports status 500.
                int errorCode = bundle.getInt("error", bundle.getInt("errorCode"));
                String errorDescription = bundle.getString("errorDescription");
                result.setSuccessFlag(false);
                result.setStatusCode(errorCode);
                result.setStatusMessage(errorDescription);
                getConfiguration(OpenAccountActivity.this).getCallback().callback(result);
                Logger2.info(TAG, "errorCode " + errorCode + " errorDescription = " + errorDescription, true);
                finish();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
