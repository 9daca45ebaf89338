/*
 * Shows a help-assistant web page in a WebView and links it to native screens. onCreate reads the
 * page address from the launching intent, puts in a configured bot code through replaceBotCode,
 * then calls initWebView. initWebView sets up the WebView, installs the page and chrome clients,
 * exposes WebJsBridge as JsBridge, and loads the address with a dark-mode flag that matches the
 * system theme. The url, webView, progressBar and filePathCallback fields are shared between those
 * clients and the lifecycle methods. onConfigurationChanged rebuilds through initWebView,
 * onActivityResult completes file choices started by onShowFileChooser, and onDestroy tears the
 * WebView down. Back navigation, from the key and from page script, walks the WebView history
 * before finishing.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.gson.Gson;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SchemaMessages;
import unnamed.YoYoClickListener;
import unnamed.WebSettingsHelperLegacy;
import unnamed.WebViewCacheHolder;
import unnamed.StringHelper;
import unnamed.FullscreenHelper;
import unnamed.GlobalConfig;
import unnamed.CacheDirProvider;

@NBSInstrumented
public class YoYoActivity extends BaseActivity {
    /**
     * Start index for the clip-item loop in onActivityResult.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Set in onCreate or initWebView and set back to null in onDestroy, so reloadWebView and
     * onKeyDown check it before use.
     */
    public WebView webView;

    /**
     * Page address as finally loaded, including any darkMode parameter added by initWebView. The
     * page clients compare finished and in-progress addresses against it, and link routing takes
     * the allowed site from its host.
     */
    public String url;

    public HwProgressBar progressBar;

    /**
     * Pending file-chooser callback. onShowFileChooser sets it, and onActivityResult uses it and
     * then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public FullscreenHelper fullScreenHelper;

    public static String replaceBotCode(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty("botcode")) {
            return url;
        }

        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String query = uri.getRawQuery();
            String fragment = uri.getFragment();
            if (!TextUtils.isEmpty(query)) {
                // key is used as a regex replacement string, so any $ or \ in it is read as a
                // group reference or escape rather than copied literally.
                query = query.replaceAll("(botcode=[^&]*)", "botcode=" + key);
            }

            if (!TextUtils.isEmpty(query)) {
                // The original raw query length marks the end of the old text, because the
                // rewritten query may be longer or shorter.
                int start = url.indexOf('?') + 1;
                url = url.substring(0, start) + query + url.substring(start + uri.getRawQuery().length());
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e("YoYoActivity_Tag", "url changParameter err " + e);
        }

        return url;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void onCreate(Bundle savedInstanceState) {
        // Paired with activityCreateEndIns at the end of the method, so the two calls bracket all
        // creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Log.i("YoYoActivity_Tag", "yoyo onCreate");
        setContentView(R.layout.activity_yo_yo);
        progressBar = findViewById(R.id.wvProgressbar);
        try {
            Intent startIntent = getIntent();
            // getStringExtra gives null when the extra is absent. replaceBotCode then returns
            // null, and the empty check below finishes the activity.
            url = startIntent.getStringExtra("url");
            String botcode = GlobalConfig.yoBotCode;
            if (botcode != null && !botcode.isEmpty()) {
                url = replaceBotCode(url, GlobalConfig.yoBotCode);
            }
            if (TextUtils.isEmpty(url)) {
                Log.e("YoYoActivity_Tag", "yoyo url is empty finish");
                finish();
            } else {
                setToolbarTitle(getString(R.string.help));
                // Because the field is now non-null, initWebView reuses this instance instead of
                // acquiring another.
                webView = WebViewCacheHolder.acquireWebViewInternal(getApplicationContext());
                initWebView();
            }
        } catch (Exception e) {
            // Any failure while reading the intent or building the page closes the screen instead
            // of leaving it half set up.
            finish();
            SchemaMessages.logError(e, new StringBuilder("yoyo onCreate error"), "YoYoActivity_Tag");
        }

        // Created after the try, so it exists even on the finish paths. The chrome client reads it
        // when a page requests full screen.
        fullScreenHelper = new FullscreenHelper(getWindow());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public final void onRoutesChanged(Class clazz, List list) {
    }

    @Override
    public final void reloadWebView() {
        // The field is null after onDestroy or when onCreate finished early; in that case the call
        // does nothing.
        if (webView != null) {
            webView.reload();
            Log.i("YoYoActivity_Tag", "mWebView reload,webView.hashcode:" + webView.hashCode());
        }
    }

    @Override
    public final void setBodyVisibility(int visible) {
        // Shows or hides the whole yoyo body container, then logs whether it ended up visible.
        findViewById(R.id.rl_yoyo).setVisibility(visible);
        Log.i("YoYoActivity_Tag", "YOYOActivity visibility:" + (findViewById(R.id.rl_yoyo).getVisibility() == View.VISIBLE));
    }

    /**
     * Runs from onCreate on a fresh WebView and from onConfigurationChanged on the detached
     * existing one. Each call therefore re-adds the view, reinstalls both clients and the bridge,
     * and loads url again.
     */
    public final void initWebView() {
        try {
            if (webView == null) {
                webView = WebViewCacheHolder.acquireWebViewInternal(getApplicationContext());
            }
            Log.i("YoYoActivity_Tag", "mWebView instance,webView.hashcode:" + webView.hashCode());
            webView.setBackgroundColor(0);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(true);
            // Fixes text zoom at 100 percent so page text does not scale with the system font size
            // setting.
            webView.getSettings().setTextZoom(100);
            webView.setOverScrollMode(2);

            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(new YoYoClickListener(this));
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookies are accepted for this WebView only, because
            // setAcceptThirdPartyCookies applies per WebView.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            WebSettings webSettings = webView.getSettings();
            // Script and DOM storage are on for the page, while file, content and geolocation
            // access are turned off.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setGeolocationEnabled(false);
            webSettings.setMixedContentMode(2);
            Log.i("YoYoActivity_Tag", "yoyo initWebView step 1");

            NBSWebViewClient nBSWebViewClient = new NBSWebViewClient() {

                // The suggestion and logUpload hosts open native screens whatever the site.
                // On-site hosts starting with card or wallet-api are loaded here and consumed.
                // On-site login addresses, and yoyo addresses carrying a botcode, return false so
                // the WebView loads them itself. Everything else goes to an outside app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    try {
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        // Pages kept in the app reach the JsBridge and its token, so only the assistant page's
                        // site (its host's last two labels, e.g. "example.com", and their subdomains) stays in.
                        String site = Uri.parse(YoYoActivity.this.url).getHost();
                        // For "help.example.com", the outer lastIndexOf finds the dot before "com"
                        // and the inner one finds the dot before "example", giving "example.com".
                        // A host with one dot or none gives -1 + 1 = 0, so the whole host is kept.
                        site = site == null ? null : site.substring(site.lastIndexOf('.', site.lastIndexOf('.') - 1) + 1);
                        // A null host, as in a javascript: address, counts as off-site. If url has
                        // no host, every address counts as off-site.
                        boolean onSite = host != null && site != null && (host.equals(site) || host.endsWith("." + site));
                        if ("suggestion".equals(host)) {
                            Intent intent = new Intent(YoYoActivity.this, SuggestionsActivity.class);
                            startActivity(intent);
                            return true;
                        } else if ("logUpload".equals(host)) {
                            Intent intent = new Intent(YoYoActivity.this, LogUploadActivity.class);
                            startActivity(intent);
                            return true;
                        } else if (!onSite || (!host.startsWith("card") && !host.startsWith("wallet-api"))) {
                            // Everything except the site's login and yoyo bot pages is opened outside the app
                            if (!onSite || (!url.contains("Login") && !url.contains("login")
                                    && !(url.contains("yoyo") && url.contains("botcode")))) {
                                Log.d("YoYoActivity_Tag", "shouldOverrideUrlLoading action.VIEW_url:" + url);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                startActivity(intent);
                                return true;
                            }
                            Log.d("YoYoActivity_Tag", "shouldOverrideUrlLoading Login_url:" + url);
                            return false;
                        } else {
                            // On-site card and wallet-api pages are loaded explicitly, and the
                            // callback reports the navigation as handled.
                            YoYoActivity.this.webView.loadUrl(url);
                            return true;
                        }
                    } catch (Exception e) {
                        // If the outside app cannot be started or parsing fails, the exception
                        // lands here. Returning false then lets the WebView load the address
                        // itself.
                        SchemaMessages.logError(e, new StringBuilder("shouldOverrideUrlLoading fail."),
                                "YoYoActivity_Tag");
                        return false;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Only the main page address hides the bar, and progress is reset to 0 for the
                    // next start.
                    if (progressBar != null && YoYoActivity.this.url != null
                            && YoYoActivity.this.url.equals(url)) {
                        progressBar.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                        Log.d("YoYoActivity_Tag", "onPageFinished,url:" + url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Every page start shows the bar again.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        Log.d("YoYoActivity_Tag", "onPageStarted,url:" + url);
                    }
                }

                @Override
                public final void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Errors are only logged, with the request address, description, code and
                    // WebView hash.
                    Log.i("YoYoActivity_Tag", StringHelper.concat("yoyo request:" + request.getUrl()
                            + ",yoyo error Description:" + error.getDescription()
                            + ",yoyo error ErrorCode:" + error.getErrorCode(), ",yoyo view").append(view.hashCode())
                            .toString());
                }
            };
            if (!(webView instanceof WebView)) {
                webView.setWebViewClient(nBSWebViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView, nBSWebViewClient);
            }

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public final void onProgressChanged(WebView view, int newProgress) {
                    Log.i("YoYoActivity_Tag", "加载进度：" + newProgress);
                    super.onProgressChanged(view, newProgress);
                    if (progressBar != null && YoYoActivity.this.url != null
                            && YoYoActivity.this.url.equals(view.getUrl())) {
                        if (newProgress >= 90) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setProgress(newProgress, true);
                        }
                    }
                }

                @Override
                public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                    filePathCallback, FileChooserParams fileChooserParams) {
                    Log.i("YoYoActivity_Tag", "choose file " + filePathCallback + " ; " + fileChooserParams);
                    // Stored until onActivityResult, which hands it one value; request code 1
                    // links the two. Returning true tells the WebView the chooser is handled here.
                    YoYoActivity.this.filePathCallback = filePathCallback;
                    Intent chooserIntent = new Intent(Intent.ACTION_PICK);
                    chooserIntent.setType("image/*;video/*");
                    chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    YoYoActivity.this.startActivityForResult(Intent.createChooser(chooserIntent,
                            "File Browser"), 1);
                    return true;
                }

                @Override
                public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Returning true marks the message as handled, so only this log line records
                    // it.
                    super.onConsoleMessage(consoleMessage);
                    Log.i("YoYoActivity_Tag", "YOYO onConsoleMessage,msg:" + consoleMessage.message());
                    return true;
                }

                @Override
                public final void onShowCustomView(View view, CustomViewCallback callback) {
                    // Full-screen views go to the helper created in onCreate, and onHideCustomView
                    // undoes it.
                    fullScreenHelper.enterFullscreen(view);
                }

                @Override
                public final void onHideCustomView() {
                    fullScreenHelper.exitFullscreen();
                }

            });

            // On a rerun from onConfigurationChanged the WebView was already removed from its old
            // parent. addView here therefore does not fail on a view that still has a parent.
            LinearLayout frmContent = findViewById(R.id.web_view);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            frmContent.addView(webView, layoutParams);
            Log.i("YoYoActivity_Tag", "mWebView add View,webView.hashcode:" + webView.hashCode());

            // Legacy settings apply only on API levels 29 through 32.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && android.os.Build.VERSION.SDK_INT < 33) {
                WebSettingsHelperLegacy.applySettings(webView.getSettings());
            }

            // The page learns about dark mode through the darkMode parameter below, so the
            // WebView's own forced darkening is turned off where supported.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF);
            }

            // The bridge keeps only a weak reference to this activity.
            webView.addJavascriptInterface(new WebJsBridge(this), "JsBridge");
            if (url.endsWith("?darkMode=1") || url.endsWith("&darkMode=1")) {
                url = url.substring(0, url.length() - "?darkMode=1".length());
            }
            // When night mode is on, the separator is "?" if url has no query yet and "&"
            // otherwise. url keeps the result, so the page-finished and progress checks match it.
            int currentNightMode = this.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                if (url.contains("?")) {
                    url = url + "&darkMode=1";
                    webView.loadUrl(url);
                    Log.d("YoYoActivity_Tag", "mWebView loadUrl,webView.hashcode:" + webView.hashCode()
                            + ",url:" + url + "&darkMode=1");
                } else {
                    url = url + "?darkMode=1";
                    webView.loadUrl(url);
                    Log.d("YoYoActivity_Tag", "mWebView loadUrl,webView.hashcode:" + webView.hashCode()
                            + ",url:" + url + "?darkMode=1");
                }
            } else {
                webView.loadUrl(url);
                Log.d("YoYoActivity_Tag", "mWebView loadUrl,webView.hashcode:" + webView.hashCode()
                        + ",url:" + url);
            }
        } catch (AndroidRuntimeException e) {
            finish();
            Log.e("YoYoActivity_Tag", "yoyo AndroidRuntimeException" + e.getMessage());
        }

    }

    @Override
    public final void onStart() {
        // This and the following lifecycle overrides only wrap the superclass call with
        // instrumentation hooks.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Fires a synthetic beforeunload event in the page so its handlers run before
            // teardown.
            webView.loadUrl("javascript:(function() {" + "var event = document.createEvent(\'Event\');"
                    + "event.initEvent(\'beforeunload\', true, true);" + "window.dispatchEvent(event);" + "})()");
            // Detaching first keeps the destroyed view out of the layout.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            Log.i("YoYoActivity_Tag", "mWebView destroy,webView.hashcode:" + webView.hashCode());
            // Clearing the field makes reloadWebView and onKeyDown skip the WebView afterwards.
            webView = null;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        try {
            // Back is consumed only when the page has history. Otherwise, or if anything here
            // throws, handling falls through to super.onKeyDown.
            if (webView != null && keyCode == KeyEvent.KEYCODE_BACK
                    && webView.canGoBack()) {
                Log.d("YoYoActivity_Tag", "keyCode:" + keyCode + "=====canGoBack==222==" + webView.getUrl());
                goBackOrFinish(this, webView);
                return true;
            }
        } catch (Exception e) {
            Log.i("YoYoActivity_Tag", "onKeyDown " + e.getMessage());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps the webView field back one page when it has history, and otherwise finishes the given
     * activity. A null mWebView argument makes it do nothing.
     */
    public final void goBackOrFinish(Activity activity, WebView mWebView) {
        if (mWebView == null) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            Log.i("YoYoActivity_Tag", "mWebView goBack,webView.hashcode:" + webView.hashCode());
        } else {
            Log.i("YoYoActivity_Tag", "mWebView goBack finish;,webView.hashcode:" + webView.hashCode());
            activity.finish();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result resolves the pending callback with null and clears it, so the
        // request-code branch below returns early.
        if (resultCode == RESULT_CANCELED && filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        // On success, multiple selections come from ClipData, but a data string replaces them with
        // one Uri. Any other non-cancel result delivers null.
        if (requestCode == 1) {
            if (filePathCallback == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = ZERO_VALUE; i < clipData.getItemCount(); i++) {
                            results[i] = clipData.getItemAt(i).getUri();
                        }
                    }
                    // For example, a pick with three clip items and no data string yields three
                    // Uris, while one that also sets a data string yields only that one.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            } else {
                Log.e("YoYoActivity_Tag", "onActivityResult " + resultCode);
            }
            // Clearing after delivery lets the next onShowFileChooser store a fresh callback.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Detaches the WebView and stops the current load. initWebView then reuses the same
        // WebView, re-adds it and reloads url with a dark-mode flag matching the new
        // configuration.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        Log.i("YoYoActivity_Tag", "mWebView onConfigurationChanged,webView.hashcode:"
                + webView.hashCode());
        initWebView();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


    public static final class WebJsBridge {

        /**
         * Weak, so the bridge held by the WebView does not keep a finished activity alive.
         * webViewGoBack returns early once the reference is cleared.
         */
        public final WeakReference<Context> contextRef;

        public WebJsBridge(Context ctx) {
            contextRef = new WeakReference<>(ctx);
        }

        @JavascriptInterface
        public String getToken(String associateId) {
            Log.i("YoYoActivity_Tag", "JS call getToken");
            String tokenString = null;
            try {
                if (CacheDirProvider.tokenHolder != null) {
                    HashMap<String, String> tokenHmap = new HashMap<String, String>();
                    tokenHmap.put("at", CacheDirProvider.tokenHolder.getAccessToken());
                    Gson gson = new Gson();
                    tokenString = gson.toJson(tokenHmap);
                }
            } catch (Exception e) {
                Log.e("YoYoActivity_Tag", "JS call getToken error = " + e);
            }

            return tokenString;
        }

        @JavascriptInterface
        public int getVersionCode() {
            try {
                if (!TextUtils.isEmpty("7.0.1.152")) {
                    String versionName = "7.0.1.152".replace(".", "");
                    if (versionName.contains("-SNAPSHOT")) {
                        versionName = versionName.replace("-SNAPSHOT", "");
                    }

                    Log.i("getSdkVersionCode ", "versionCode =" + versionName);

                    if (TextUtils.isDigitsOnly(versionName)) {
                        return Integer.parseInt(versionName);
                    }
                }
            } catch (Exception e) {
                Log.e("getSdkVersionCode ", "error =" + e);
            }

            return 0;
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            Log.i("YoYoActivity_Tag", "JS call getDeviceInfo");
            Gson gson = new Gson();
            int homeValue = HomeActivity.defaultValue;
            Log.i("HomeActivity_Tag", "DeviceInfo is null.Can't get device list");
            List<String> emptyList = new ArrayList<>();
            Log.i("YoYoActivity_Tag", "Device amount " + emptyList.size());
            return gson.toJson(emptyList, List.class);
        }

        @JavascriptInterface
        public void webViewGoBack() {
            Log.i("YoYoActivity_Tag", "JS call goBack");
            if (contextRef == null || contextRef.get() == null) {
                Log.e("YoYoActivity_Tag", "JS call goBack reference is null");
                return;
            }
            YoYoActivity yoyoActivity = null;
            if (contextRef.get() instanceof YoYoActivity) {
                yoyoActivity = (YoYoActivity) contextRef.get();
            }
            if (yoyoActivity == null || yoyoActivity.webView == null) {
                Log.e("YoYoActivity_Tag", "JS call goBack activity/activity.mWebView is null");
                return;
            }
            YoYoActivity finalActivity = yoyoActivity;
            yoyoActivity.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (finalActivity.webView.canGoBack()) {
                        finalActivity.webView.goBack();
                        Log.i("YoYoActivity_Tag", "mWebView goBack,webView.hashcode:" + finalActivity.webView.hashCode());
                    } else {
                        Log.i("YoYoActivity_Tag", "mWebView goBack finish;,webView.hashcode:" + finalActivity.webView.hashCode());
                        finalActivity.finish();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }
}
