/*
 * Hosts a password-check web page in a web view borrowed from WebViewPool and reports failures
 * through the callback on the pooled session's ActivityConfig. onCreate prepares the window and
 * then runs the setup method, which reads the session config, attaches the pooled web view to the
 * layout, installs a web view client given an ActivityResultHandler, and loads the config URL plus
 * its parameters. The handler holds the same config, and a what == -1 message to it becomes a
 * failed result sent to that callback before the activity finishes. onDestroy detaches the web
 * view and returns it to the pool, and Back walks the web view history before leaving the screen.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hihonor.honorid.lite.WebViewPool;
import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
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

import java.lang.ref.WeakReference;

@NBSInstrumented
public class ChkUserPwdActivity extends BaseLiteWebActivity {

    private static final String TAG = "ChkUserPwdActivity";

    /**
     * Session settings taken from WebViewPool during setup; when the pool has none, the activity
     * finishes before any view is built.
     */
    private ActivityConfig config;

    /**
     * Given to the web view client, so messages the client sends arrive in
     * ActivityResultHandler.handleMessage.
     */
    private Handler handler;

    private ChkUserPwdWebViewClient webViewClient;

    private LinearLayout webContainer;

    // Sets up the pooled web view and loads the password check page.
    private void checkCameraPermission() {
        config = WebViewPool.getInstance().getSession();
        // Returning early here leaves webContainer null, so onDestroy skips removeView.
        if (config == null) {
            finish();
            return;
        }
        try {
            // Built before the client because the client takes it; it keeps only a weak reference
            // to this activity, so a queued message does not keep a finished activity reachable.
            handler = new ActivityResultHandler(config, this);
            webContainer = (LinearLayout) findViewById(R.id.layout_web);
            webViewClient = new ChkUserPwdWebViewClient(handler);
            webView = WebViewPool.getInstance().obtainWebView(this, config.getConfigName());
            webContainer.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            injectJsInterface(config, new SignOutResult());
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
            // No separator is added between the two parts, so any '?' or '&' must already be at
            // the start of the params string.
            String url = config.getUrl() + config.getParams();
            Logger2.debug(TAG, "load url=" + url, true);
            // Runs before loadUrl, so the cookie sync happens before the first request for this
            // URL.
            syncCookie(this, url);
            webView.loadUrl(url);
        } catch (Exception e) {
            Log.e(TAG, "initWebView : Exception " + e.toString());
            // Any setup failure is reported as a failed ChkUserPasswordResult carrying the
            // exception text, with no status code set; then the activity closes.
            ResultCallback callback = config.getCallback();
            if (callback != null) {
                Result result = new ChkUserPasswordResult();
                result.setSuccessFlag(false);
                result.setStatusMessage(e.toString());
                callback.callback(result);
            }
            finish();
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
        Logger2.info(TAG, "onCreate", true);
        setContentView(R.layout.signin_layout);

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
        checkCameraPermission();
        completeSetup();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "SignInActivity onDestroy");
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
        // Back first steps through the web view history; only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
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
    public static class ActivityResultHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private WeakReference<Activity> activityRef;

        private ActivityConfig config;

        public ActivityResultHandler(ActivityConfig config, ChkUserPwdActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
            this.config = config;
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            Result result = new SignOutResult();
            // Only what == -1 is handled and other messages are ignored. Without an "error" key the
            // page error's "errorCode" is read, and without either 0.
            if (msg.what == -1) {
                int errorCode = bundle.getInt("error", bundle.getInt("errorCode"));
                String errorDescription = bundle.getString("errorDescription");
                result.setSuccessFlag(false);
                result.setStatusCode(errorCode);
                result.setStatusMessage(errorDescription);
                ResultCallback callback = config.getCallback();
                if (callback != null) {
                    callback.callback(result);
                }
                Log.i(TAG, "errorCode " + errorCode + " errorDescription = " + errorDescription);
                // The activity is finished only if it is still reachable through the weak
                // reference.
                if (activityRef.get() != null) {
                    activityRef.get().finish();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
