/*
 * Holds, for the whole process, the current ActivityConfig session in a static field and a queue
 * of WebViews for reuse. obtainWebView takes a queued view or builds a new ProgressWebView inside
 * a MutableContextWrapper, then resumes it. recycle points a view's wrapper back at the
 * application context and queues it. Swapping the wrapper's base context is what lets one view
 * move from one activity to another.
 */
package com.hihonor.honorid.lite;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.hihonor.honorid.lite.view.ProgressWebView;
import com.dorbebex.research.R;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class WebViewPool {
    /**
     * Together with the synchronized getInstance, this reference makes sure only one pool is
     * published.
     */
    private static final AtomicReference<WebViewPool> instanceRef = new AtomicReference<>();
    private static WebViewPool singleton = null;
    /**
     * Static and set by whichever flow ran last. getSession returns null until setSession is
     * called.
     */
    private static ActivityConfig session = null;
    private static final String TAG = "ApplicationContext";
    private final Queue<WebView> pool = new LinkedBlockingQueue();
    private Object lock = new Object();

    private WebViewPool() {
    }

    public static synchronized WebViewPool getInstance() {
        // The loop ends once the reference holds a pool, either the one just built or an existing
        // one, and singleton then caches it.
        if (singleton == null) {
            AtomicReference<WebViewPool> atomicReference = instanceRef;
            WebViewPool webViewPool = new WebViewPool();
            while (true) {
                if (!atomicReference.compareAndSet(null, webViewPool)) {
                    if (atomicReference.get() != null) {
                        break;
                    }
                } else {
                    break;
                }
            }
            singleton = instanceRef.get();
        }
        return singleton;
    }

    public ActivityConfig getSession() {
        return session;
    }

    public WebView peekWebView() {
        return this.pool.peek();
    }

    private WebView acquireWebView(Context mainContext, String url) {
        // When a view is polled, session must be set, because its config name is read next. An
        // empty queue skips that read.
        WebView webView = this.pool.poll();
        // A pooled view is reused only when the session's config name differs from the requested one
        if (webView == null || session.getConfigName().equals(url)) {
            // A polled view that is not reused is destroyed before a new one replaces it.
            if (webView != null) {
                webView.destroy();
            }
            synchronized (this.lock) {
                // Each new view gets a MutableContextWrapper, so reuse and recycle can swap its
                // base context without rebuilding the view.
                webView = new ProgressWebView(new MutableContextWrapper(mainContext));
                configureWebView(mainContext, webView);
            }
        } else {
            // The cast holds because only views wrapped this way are offered back to the queue in
            // recycleInternal.
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            wrapper.setBaseContext(mainContext);
            return webView;
        }
        return webView;
    }

    private void recycleInternal(WebView webView) {
        try {
            if (webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper mcw = (MutableContextWrapper) webView.getContext();
                // Pointing the wrapper at the application context drops its hold on the finishing
                // activity before the view is queued.
                mcw.setBaseContext(mcw.getApplicationContext());
                this.pool.offer(webView);
            }
            if (webView.getContext() instanceof Activity) {
                throw new RuntimeException("leaked");
            }
        } catch (Exception e) {
            Log.d(TAG, "recycleInternal ERROR : " + e.getClass().getSimpleName());
        }
    }

    public void setSession(ActivityConfig session2) {
        session = session2;
    }

    public void recycle(WebView webView) {
        recycleInternal(webView);
    }

    private void configureWebView(Context sessionContext, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(2);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setSaveFormData(false);
        ws.setSavePassword(false);
        ws.setAllowContentAccess(false);
        ws.setDatabaseEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        String ua = ws.getUserAgentString();
        // The user agent gets an extra marker when the environment type is one of three values.
        if (!TextUtils.equals("7", DeviceUtils.getEnvironmentType()) && !TextUtils.equals("5", DeviceUtils.getEnvironmentType()) && !TextUtils.equals("8", DeviceUtils.getEnvironmentType())) {
            ws.setUserAgentString(ua + ";HonorIdLiteSDK_Version=10020301");
        } else {
            ws.setUserAgentString(ua + ";HonorIdLiteSDK_Version=10020301;x-account-gray = 1");
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        ws.setGeolocationEnabled(false);
        webView.setSaveEnabled(false);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setScrollBarStyle(0);
        // This is a static WebView call, so it turns off content debugging for every WebView in
        // the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        ws.setDomStorageEnabled(true);
        webView.setBackgroundColor(sessionContext.getResources().getColor(R.color.magic_color_bg_webview));
        // getDir creates the app's database directory if it does not exist yet.
        ws.setDatabasePath(sessionContext.getDir("database", 0).getPath());
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        Logger2.info(TAG, "init webView config finish", true);
    }

    public WebView obtainWebView(Context context, String url) {
        WebView webView = acquireWebView(context, url);
        try {
            // resumeTimers restarts JavaScript timers for every WebView in the process. A failure
            // here is only logged, and the view is still returned.
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            Log.d(TAG, "resumeWebview ERROR");
        }
        return webView;
    }
}
