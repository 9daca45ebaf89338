/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): the base of the lite web
 * pages (sign-in, account centre, password check). It holds the page's WebView, passes the
 * session's cookies on, joins the page's script bridge (LiteJs) and colours the status bar.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.ResultCallback;

public abstract class BaseLiteWebActivity extends Activity {
    protected WebView webView;
    private int statusBarColor;

    /** The callback of the page's permission requests; none by default. */
    public ResultCallback<PermissionStateResult> getResultCallback() {
        return null;
    }

    /** The listener of the page's logout and error events; none by default. */
    public LiteJs.LiteJsListener getStateCallback() {
        return null;
    }

    protected void syncCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.flush();
    }

    protected void injectJsInterface(ActivityConfig config, Result result) {
        if (webView == null) {
            return;
        }
        LiteJs liteJs = new LiteJs(this, config, result);
        liteJs.setListener(getStateCallback());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(liteJs, "LiteJs");
    }

    protected void onWebViewReady() {
        if (webView != null) {
            webView.requestFocus();
        }
    }

    protected void afterWebViewInit() {
        onWebViewReady();
    }

    protected void completeSetup() {
        onWebViewReady();
    }

    protected void setStatusBarColor(int colorRes) {
        statusBarColor = getResources().getColor(colorRes, getTheme());
    }

    protected void applyStatusBarStyle() {
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }
}
