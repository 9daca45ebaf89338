/*
 * Shows the web page of whichever flow is stored as the shared session. onCreate sets the layout,
 * and initWebView takes the session and a WebView from WebViewPool. It loads base URL plus request
 * path and attaches a LiteWebViewClient wired to this activity's MessageHandler. The client posts
 * messages whose what value picks the outcome. MessageHandler turns each one into a result that
 * matches the session's config name, passes it to the session callback and finishes the activity.
 * The back key sends the same failure message, so leaving the page is reported as a failure.
 */
package com.hihonor.honorid.lite;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

@NBSInstrumented
public class LiteAuthActivity extends Activity {
    private static final String TAG = "LiteAuthActivity";
    /**
     * Created in initWebView before the session check, so it exists even when the activity
     * finishes early.
     */
    private Handler handler;
    private LinearLayout contentLayout;
    /**
     * Read once in initWebView. Later changes to the pool's session are not seen by this activity.
     */
    private ActivityConfig session;
    private WebView webView;
    private LiteWebViewClient webViewClient;

    /**
     * Built on the UI thread in initWebView, so the no-argument Handler constructor binds it to
     * that thread's looper, and client messages are handled there.
     */
    @NBSInstrumented
    public class MessageHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public MessageHandler() {
        }

        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            Log.e(LiteAuthActivity.TAG, "handleMessage ");
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // session is non-null whenever a message arrives: the client exists only after the
            // null check, and onKeyDown checks it first. Any config name other than the two below
            // keeps SignOutResult.
            Result result = new SignOutResult();
            if (TextUtils.equals(LiteAuthActivity.this.session.getConfigName(), "SignInConfiguration")) {
                result = new SignInResult();
            }
            if (TextUtils.equals(LiteAuthActivity.this.session.getConfigName(), "ChkUserPwdConfiguration")) {
                result = new ChkUserPasswordResult();
            }
            // -1 is a failure carrying optional errorCode and errorDescription, 0 is a success
            // carrying the code, and 2 is a success with no data. Other values are ignored and the
            // activity stays open.
            switch (msg.what) {
                case -1:
                    // Bundle.getInt returns 0 when the "errorCode" key is absent.
                    int errorCode = bundle.getInt("errorCode");
                    String errorDescription = bundle.getString("errorDescription");
                    result.setSuccessFlag(false);
                    result.setStatusCode(errorCode);
                    result.setStatusMessage(errorDescription);
                    Log.e(LiteAuthActivity.TAG, "result " + result.toString());
                    // Each handled case calls back first and then finishes the activity.
                    LiteAuthActivity.this.session.getCallback().callback(result);
                    Log.e(LiteAuthActivity.TAG, "errorCode " + errorCode + " errorDescription = " + errorDescription);
                    LiteAuthActivity.this.finish();
                    break;
                case 0:
                    String code = bundle.getString("code");
                    result.setSuccessFlag(true);
                    ((SignInResult) result).setAuthCode(code);
                    result.setStatusCode(200);
                    Log.e(LiteAuthActivity.TAG, "result " + result.toString());
                    LiteAuthActivity.this.session.getCallback().callback(result);
                    LiteAuthActivity.this.finish();
                    break;
                case 2:
                    result.setSuccessFlag(true);
                    result.setStatusCode(200);
                    Log.e(LiteAuthActivity.TAG, "result " + result.toString());
                    LiteAuthActivity.this.session.getCallback().callback(result);
                    LiteAuthActivity.this.finish();
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void initWebView() {
        this.handler = new MessageHandler();
        // A flow call must set the session before this activity starts. Without one, the activity
        // closes at once and no callback is made.
        ActivityConfig session2 = WebViewPool.getInstance().getSession();
        this.session = session2;
        if (session2 == null) {
            finish();
            return;
        }
        try {
            // layout_web comes from signin_layout, so setContentView in onCreate must run before
            // initWebView.
            this.contentLayout = (LinearLayout) findViewById(R.id.layout_web);
            this.webViewClient = new LiteWebViewClient(this.handler);
            // The config name goes in as the pool's url argument. The pool compares it with the
            // session's config name to decide whether a queued view is reused.
            this.webView = WebViewPool.getInstance().obtainWebView(this, this.session.getConfigName());
            this.contentLayout.addView(this.webView, -1, -1);
            Log.e(TAG, this.session.getBaseUrl() + this.session.getRequestPath());
            this.webView.loadUrl(this.session.getBaseUrl() + this.session.getRequestPath());
            Log.e(TAG, "url = " + this.session.getBaseUrl() + this.session.getRequestPath());
            WebView webView2 = this.webView;
            LiteWebViewClient liteWebViewClient = this.webViewClient;
            if (!(webView2 instanceof WebView)) {
                webView2.setWebViewClient(liteWebViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView2, liteWebViewClient);
            }
        } catch (Exception e) {
            Log.e(TAG, "initWebView : Exception " + e.toString());
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.signin_layout);
        initWebView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back is consumed only when both session and handler exist. The empty -1 message gets an
        // empty bundle, so the failure result has status code 0 and a null message.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.session != null && this.handler != null) {
            this.handler.sendEmptyMessage(-1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
