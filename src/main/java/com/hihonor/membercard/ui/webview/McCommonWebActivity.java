/*
 * Hosts a WebView page, decides how each navigation is handled, and exposes native functions to
 * the page's JavaScript. Loading is gated on a white-list check: startFilter strips the bridge
 * names, registers FilterResultCallback and reports a pass or fail at once, which re-adds or keeps
 * off the bridges and, on the first result, runs initData again so the page actually loads.
 * JsBridge methods run on the JavaScript thread, read the shared account cache, and answer by
 * return value or by calling a named page function through evaluateJavascript, which goes through
 * runOnUiThread. loadURL, mUrl, loginSuccessInfo and isNeedReload are the state these paths share.
 */
package com.hihonor.membercard.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.datasource.cache.McCache;
import com.hihonor.membercard.entity.McLocationResult;
import com.hihonor.membercard.location.WebServiceException;
import com.hihonor.membercard.location.bean.LatLngBean;
import com.hihonor.membercard.location.bean.PoiBean;
import com.hihonor.membercard.location.interaction.McDialog;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EvaluateJavascriptRunnable;
import unnamed.AppHelper;
import unnamed.AccountState;
import unnamed.ArrayUtil;
import unnamed.ClassNameAccessibilityDelegate;
import unnamed.CookieRegexUtil;
import unnamed.MemberCardUtils;
import unnamed.DialogHelper;
import unnamed.DisplayUtils;
import unnamed.DisplayUtils2;
import unnamed.HandlerChain;
import unnamed.JsonUtils;
import unnamed.LegacyAccountEntity;
import unnamed.LanguageUtil;
import unnamed.LastLocationReader;
import unnamed.LocalizedStrings;
import unnamed.LocationPermissionDialog;
import unnamed.MemberCardLoginCallback;
import unnamed.StringConcatUtils;
import unnamed.MainThreadExecutor;
import unnamed.MapAppUtils;
import unnamed.MapStringUtils;
import unnamed.MapTipsCallback;
import unnamed.MemberGroupHolder;
import unnamed.MemberInfoUtil;
import unnamed.McCardLogger;
import unnamed.LocationPermissions;
import unnamed.PriceFormatter;
import unnamed.PriceUtils;
import unnamed.SecureHashHelper;
import unnamed.SharePrefUtil;
import unnamed.SingletonHolder;
import unnamed.SystemPropertyReader;
import unnamed.ToastHelper;
import unnamed.TopInsetListener;
import unnamed.ValueListener;
import unnamed.WebLaunchParams;
import unnamed.WebViewCacheInterceptor;
import unnamed.WebViewFactory;
import unnamed.WebViewPreloadIdleHandler;
import unnamed.WebWhiteList;

/**
 * Acts as its own download listener, so any file link in the page is handed to an external viewer
 * through downloadByBrowser instead of being downloaded inside this screen.
 */
@NBSInstrumented
public class McCommonWebActivity extends BaseWebActivity implements DownloadListener {
    /**
     * Value of the system 12/24-hour setting that is24Hours treats as 24-hour mode; any other
     * value, or none, counts as 12-hour.
     */
    private static final String HOURS_24 = "24";
    /**
     * Read from the "fromPrivacy" intent extra in onCreate; false when the extra or the intent is
     * absent.
     */
    protected boolean fromPrivacy;
    /**
     * Set by the setEndIconVisble bridge call before the member-group refresh task is triggered.
     */
    public boolean isEndIconShow = false;
    public boolean isIsRefreshData = false;
    public boolean isIsCurrentPageRefresh = false;
    /**
     * Set by the setRepairQueryIconVisibility bridge call, with the same refresh trigger as
     * isEndIconShow.
     */
    public boolean isRepairQueryIconShow = false;
    /**
     * Stays -1 until the page calls pushColorApp, which stores the level it reports here.
     */
    public int membershipLevel = -1;
    /**
     * Exposed as myHonorH5JsInterface by FilterResultCallback when the white-list verdict is true,
     * and removed again at the start of every filter run.
     */
    protected WebViewJsBridge myHonorH5Interface = new WebViewJsBridge(this);
    /**
     * registered only while the loaded page passes the white list filter
     */
    protected JsBridge mSnJavaScriptInterface = new JsBridge(this);
    /**
     * URL of the page most recently started in the WebView; isValidOrigin checks bridge calls
     * against it, while mUrl keeps the launch URL.
     */
    String loadURL = "";
    /**
     * Collects login fields for onLoginFinished. loginInfo and checkLoginAndBackLoginInfo replace
     * it with a fresh object before constructUserData fills it, so it must not be null when
     * constructUserData runs.
     */
    private JSONObject loginSuccessInfo;
    /**
     * One weak-referencing callback shared by every startFilter run; its firstFilterResult flag
     * drives the two-pass initData flow.
     */
    private FilterResultCallback mCallBack = new FilterResultCallback(this);
    /**
     * When true, webViewOnLoginSuccess asks the page to reload once after reporting the login; set
     * by loginInfo through shouldReloadPage or by the page through checkLoginAndLogin.
     */
    private boolean isNeedReload = false;
    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell a return from pause
     * apart from a first start.
     */
    private boolean isPauseState = false;
    /* observes the login result and pushes the user data to the page */
    private final ValueListener observer1 = new ValueListener() {
        @Override
        public final void onValue(int value) {
            McCardLogger.logSerializable("McCommonWebActivity updateData start");
            // Fills loginSuccessInfo from the account cache and sends it to the page; the listener
            // then unregisters itself so a later login result does not push the data again.
            constructUserData(McCommonWebActivity.this);
            ((McSingle.LoginListeners) null).removeLoginListener(this);
        }
    };
    /**
     * Registered by the goLogin bridge call; reports only a SHA-256 hex of the user id, the
     * nickname and the grade level, not the token-bearing payload that constructUserData builds.
     */
    private final ValueListener observer2 = new ValueListener() {
        @Override
        public final void onValue(int value) {
            JSONObject jsonObject = new JSONObject();
            try {
                McCache accountState = AccountState.cache;
                final String uidSha256Hex = SecureHashHelper.sha256Hex(accountState.getUserId());
                jsonObject.put("uid", uidSha256Hex);
                jsonObject.put("nickName", accountState.getNickname());
                jsonObject.put("gradeLevel", accountState.getGradeLevel());
            } catch (Exception exception) {
                McCardLogger.logSerializableValue(exception);
            }
            final McCommonWebActivity commonWebActivity2 = McCommonWebActivity.this;
            // The page call is skipped while the WebView is gone, but the listener is still
            // removed afterwards.
            if (commonWebActivity2.mWebView != null) {
                // Escaping keeps the JSON inside the single-quoted argument; for example
                // {"nickName":"a'b"} is sent as {"nickName":"a\'b"}.
                commonWebActivity2.evaluateJavascript(
                        String.format("onLoginFinished('%s')", escapeJsString(jsonObject.toString())), null);
                McCardLogger.logMessage("goLogin: " + jsonObject);
            }
            ((McSingle.LoginListeners) null).removeLoginListener(this);
        }
    };

    /**
     * Adds userId, phoneNumber, headPictureURL, name and the access token under "at" to the
     * activity's loginSuccessInfo, then reports it through webViewOnLoginSuccess while the WebView
     * exists. The object is filled in place, so a caller can read the same JSON afterwards, as
     * checkLoginAndBackLoginInfo does.
     */
    private static void constructUserData(final McCommonWebActivity activity) {
        try {
            McCardLogger.logSerializable("constructUserData start");
            activity.loginSuccessInfo.put("userId", AccountState.cache.getUserId());
            activity.loginSuccessInfo.put("phoneNumber", AccountState.cache.getPhoneNumber());
            activity.loginSuccessInfo.put("headPictureURL", AccountState.cache.getHeadPictureUrl());
            activity.loginSuccessInfo.put("name", AccountState.cache.getNickname());
            activity.loginSuccessInfo.put("at", AccountState.cache.getAccessToken());
            if (activity.mWebView != null) {
                activity.webViewOnLoginSuccess();
                McCardLogger.logSerializable("constructUserData onLoginFinished");
            }
        } catch (JSONException e) {
            McCardLogger.logSerializableValue(e);
        }
    }

    /**
     * escapes single quotes so the text stays inside a single-quoted JS string literal
     */
    private static String escapeJsString(String value) {
        // Only the quote character changes: it's becomes it\'s, and all other characters pass
        // through as they are.
        return value.replace("'", "\\'");
    }

    /**
     * Pushes the view down by the status-bar inset, e.g. a top inset of 96 px becomes a top margin
     * of 96 px. The insets are returned unchanged to the caller.
     */
    private static WindowInsets applyTopInsetMargin(View view, WindowInsets windowInsets) {
        // 存在不是LL布局的页面
        if (view.getLayoutParams() instanceof LinearLayoutCompat.LayoutParams) {
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();
            params.topMargin = windowInsets.getSystemWindowInsetTop();
        }
        return windowInsets;
    }

    /**
     * jump to other module
     *
     * @param context context
     * @param id      mudule id
     */
    public static void jumpOtherModule(Context context, int id) {
        // Only logs the module id; the JsBridge method of the same name forwards here.
        McCardLogger.logSerializable("jumpOtherModule, id:" + id);
    }

    /**
     * Entry point of the login flow for the bridge methods; it does nothing when the activity is
     * null, finishing or destroyed. Otherwise it starts a fresh loginSuccessInfo and either asks
     * the host app to log in and waits for observer1, or, when a user id is cached and no login is
     * forced, fills and sends the user data at once.
     */
    public static void loginInfo(final McCommonWebActivity activity, boolean needLogin) {
        McCardLogger.logSerializable("McCommonWebActivity loginInfo start, isNeedLogin:" + needLogin);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Replaced before either branch so constructUserData never appends to the data of an
        // earlier call.
        activity.loginSuccessInfo = new JSONObject();

        // An empty cached user id forces the login path even when needLogin is false, e.g.
        // getLoginInfo called before any account data is cached.
        if (needLogin || TextUtils.isEmpty(AccountState.cache.getUserId())) {
            // Decided before login starts, from the no-reload list and mUrl, and read by
            // webViewOnLoginSuccess once the login listener fires.
            activity.isNeedReload = activity.shouldReloadPage();
            McCardLogger.logSerializable("pullUpLogin");
            // The host app's login callback is optional; without it the cache is still marked
            // expired and the listener is still registered.
            if (McSingle.config.getLoginCall() != null) {
                McSingle.config.getLoginCall().onLoginRequired();
            }
            McSingle.markCacheExpired();
            //to add the observer that checks for the account status
            ((McSingle.LoginListeners) null).addLoginListener(activity.observer1);
            return;
        }

        MemberCardLoginCallback loginCallback = McSingle.config.getLoginCall();
        McCardLogger.logSerializable("setUserData");
        // Logged-in path: the data is built on the calling thread, while the page call itself is
        // posted through runOnUiThread.
        constructUserData(activity);
    }

    /**
     * Public static entry to applyTopInsetMargin; its signature matches
     * View.OnApplyWindowInsetsListener.onApplyWindowInsets, which allows a method reference.
     */
    public static WindowInsets applyInsetsListener(View view, WindowInsets windowInsets) {
        return applyTopInsetMargin(view, windowInsets);
    }

    /**
     * Static access to evaluateOnWebView, which calls the WebView directly and does nothing when
     * it is null; unlike evaluateJavascript it does not switch threads, so the caller must already
     * be on the UI thread.
     */
    public static void runEvaluateJavascript(McCommonWebActivity activity, String js, ValueCallback<String> resultCallback) {
        activity.evaluateOnWebView(js, resultCallback);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebViewCacheInterceptor delegate = SingletonHolder.getInstance().delegate;
        if (delegate != null) {
            return delegate.shouldInterceptRequest(request.getMethod(), request.getUrl().toString(), request.getRequestHeaders());
        }
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        SingletonHolder singletonHolder = SingletonHolder.getInstance();
        HashMap<String, String> headers = new HashMap<>();
        WebViewCacheInterceptor webViewCacheInterceptor = singletonHolder.delegate;
        if (webViewCacheInterceptor != null) {
            return webViewCacheInterceptor.shouldInterceptRequest("GET", url, headers);
        }
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.mc_activity_common_web;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        // After the base setup, memberJSObject is registered only when a launch URL exists. Text
        // zoom is fixed at 100 so the page is not scaled by the system font size, network images
        // are allowed, and downloads are routed to onDownloadStart.
        super.initWebView();
        if (!TextUtils.isEmpty(this.mUrl)) {
            if (this.mWebView != null) {
                this.mWebView.addJavascriptInterface(this.mJavaScriptInterface, "memberJSObject");
            }
            isError = false;
        }
        if (this.mWebView != null) {
            mWebView.getSettings().setTextZoom(100);
            mWebView.getSettings().setBlockNetworkImage(false);
            mWebView.setDownloadListener(this);
        }
    }

    @Override
    public boolean preload() {
        // Always answers true to the base class's preload query.
        return true;
    }

    public int getModuleTag() {
        return mModuleTag;
    }

    @Override
    public void onProgressChange(int progress) {
        // Past 10 percent progress the WebView is made visible and the pending mRunnable on
        // mHandler is cancelled; progress of 10 or less changes nothing.
        if (this.mWebView != null && progress > 10) {
            mWebView.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        // Runs twice on first start: the first pass only starts the white-list filter, whose
        // callback calls initData again with firstFilterResult false, and that second pass loads
        // the URL. Without a network connection nothing loads at all.
        super.initData();
        if (!MemberInfoUtil.isNetworkConnected(this)) {
            return;
        }

        // Non-web launch URLs never reach the WebView: tel: opens the dialer with the number and
        // closes this screen, mailto: opens a mail app and closes, and anything else is only
        // logged.
        if (!CookieRegexUtil.isWebUrl(mUrl)) {
            if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("tel:")) {
                Intent intent = new Intent();
                try {
                    intent.setData(Uri.parse(mUrl));
                    intent.setAction(Intent.ACTION_DIAL);
                    startActivity(intent);
                    // finish runs only after startActivity succeeded; if no app handles the intent
                    // the screen stays open and the error is logged.
                    finish();
                } catch (Exception e) {
                    McCardLogger.logSerializableValue(e);
                }

            } else if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                try {
                    startActivity(intent);
                    // As with tel:, the screen closes only when a mail app was actually started.
                    finish();
                } catch (ActivityNotFoundException exception) {
                    McCardLogger.logSerializableValue(exception);
                }

            } else {
                McCardLogger.logSerializableValue("valid url: " + mUrl);
            }
            return;
        }
        // First pass: the filter reports synchronously, and FilterResultCallback then clears the
        // flag and re-enters initData, so the load happens on that nested call.
        if (mCallBack.firstFilterResult) {
            startFilter(mUrl);
        } else {
            mCallBack.firstFilterResult = false;
            // If the WebView already shows exactly mUrl, a reload is enough and no second load is
            // issued.
            if (mWebView != null && mUrl.equals(mWebView.getUrl())) {
                mWebView.reload();
            } else {
                // The filter runs again before loading; since firstFilterResult is now false, its
                // callback only sets the bridges and does not call initData again.
                startFilter(mUrl);
                // Mall and login URLs go through loadHshopUrl; all others get the official-host
                // timestamp check and are loaded through loadUrlAddHead.
                if (CookieRegexUtil.isHonorMallUrl(mUrl) || CookieRegexUtil.isLoginUrl(mUrl)) {
                    loadHshopUrl(mUrl, true);
                } else {
                    dealWithOfficialUrl();
                    loadUrlAddHead(mUrl);
                }
            }
        }
    }

    public String getBindDeviceSn(Context context) {
        // Reads the stored bound-device serial under the key "getBindDeviceSn", giving an empty
        // string when none is stored.
        return SharePrefUtil.getString(context, null, "getBindDeviceSn", "");
    }

    /**
     * 下载
     *
     * @param url 下载地址
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // User agent, content disposition, MIME type and length are ignored; only the URL is
        // passed on to an external viewer.
        downloadByBrowser(url);
    }

    private void dealWithOfficialUrl() {
        String officialHost = LocalizedStrings.INSTANCE.lookup("OFFICIAL_HOST");
        if (TextUtils.isEmpty(officialHost)) {
            return;
        }
        if (mUrl == null || !mUrl.startsWith(officialHost)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (mUrl.contains("?")) {
            mUrl = mUrl + "&" + "time" + "=" + currentTime;
        } else {
            mUrl = mUrl + "?" + "time" + "=" + currentTime;
        }
    }

    @Override
    public boolean isPressTwoTime(String url) {
        boolean shouldCheckBack;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (CookieRegexUtil.redirectUrls == null) {
            String config = LegacyAccountEntity.getSafeString("mcShopH5RedirectUrl", "");
            CookieRegexUtil.redirectUrls = config;
        }
        McCardLogger.logWithArgs("重定向页面配置 url:", CookieRegexUtil.redirectUrls, url);
        if (!TextUtils.isEmpty(CookieRegexUtil.redirectUrls) && !TextUtils.isEmpty(url)) {
            String[] checkBackUrlList = CookieRegexUtil.redirectUrls.split(",");
            shouldCheckBack = false;
            for (String checkBackUrl : checkBackUrlList) {
                if (url.startsWith(checkBackUrl)) {
                    shouldCheckBack = true;
                    break;
                }
            }
        } else {
            shouldCheckBack = false;
        }
        return shouldCheckBack;
    }

    private void downloadByBrowser(String url) {
        // Opens url, with UTM parameters added by AppHelper, in whatever browsable app handles
        // ACTION_VIEW; if none exists or the launch is refused, the error is only logged.
        String curUrl = AppHelper.addUtmParams(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(curUrl);
        intent.setData(content_url);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            McCardLogger.logSerializableValue(e);
        }
    }

    public void initCustomActionBar() {
        // Sets the status-bar color, attaches TopInsetListener to the toolbar and looks up the
        // title and back button; it is called from onCreate after super.onCreate, as it finds
        // views with findViewById.
        MemberCardUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.magic_color_bg_cardview));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnApplyWindowInsetsListener(new TopInsetListener());
        mActionBarView = toolbar.findViewById(R.id.action_bar);
        actionBarTitle = (HwTextView) DisplayUtils2.findViewCached(R.id.member_title, mActionBarView);
        HwImageView startBt = (HwImageView) DisplayUtils2.findViewCached(R.id.btn_start, mActionBarView);
        // The back button is reported to accessibility services with the TextView class name and a
        // back-button content description.
        startBt.setAccessibilityDelegate(new ClassNameAccessibilityDelegate(TextView.class.getName()));
        startBt.setContentDescription(getResources().getString(R.string.back_button));

        // check if right to left
        if (View.LAYOUT_DIRECTION_RTL == getResources().getConfiguration().getLayoutDirection()) {
            mActionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Builds the device and locale JSON returned to the page by the getAppCommonInfo bridge call.
     * On any JSONException the whole result becomes an empty string rather than partial JSON.
     */
    private String getAppCommonInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The script comes from the first system locale, not from the app's own locale.
            String isScript = Resources.getSystem().getConfiguration().getLocales().get(0).getScript();
            // without a script, a Chinese language counts as simplified script
            if (TextUtils.isEmpty(isScript)) {
                // Without a script, a language of zh gives "true" and any other gives "false",
                // e.g. zh-CN gives "true" and en-US gives "false".
                isScript = LanguageUtil.getLanguage().equals("zh") ? "true" : "false";
            } else {
                // With a script present, only Hans counts: zh-Hant-TW gives "false" and zh-Hans-CN
                // gives "true".
                isScript = "Hans".equals(isScript) ? "true" : "false";
            }
            jsonObject.put("script", isScript);
            jsonObject.put("magicVersion", SystemPropertyReader.getMagicVersion());
            jsonObject.put("deviceModel", SystemPropertyReader.get("ro.product.brand"));
            // Combines the language from LanguageUtil with the system locale country, e.g. zh and
            // CN give zh-CN.
            String siteLanguage = LanguageUtil.getLanguage() + "-" + Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
            jsonObject.put("systemLanguage", siteLanguage);
            // The build characteristics property is read once and kept in
            // DisplayUtils.buildCharacteristics for later calls.
            if (DisplayUtils.buildCharacteristics == null) {
                DisplayUtils.buildCharacteristics = SystemPropertyReader.get("ro.build.characteristics");
            }
            String buildChar = DisplayUtils.buildCharacteristics;
            String phoneType;
            // Only the exact value tablet maps to TABLET; a combined value such as tablet,nosdcard
            // or an empty property gives PHONE.
            if ("tablet".equals(buildChar)) {
                phoneType = "TABLET";
            } else {
                phoneType = "PHONE";
            }
            jsonObject.put("phoneType", phoneType);
            jsonObject.put("siteTimeZone", AccountState.cache.getTimeZone());
            // appVersion and eopVersion both come from the phone-service version loaded into
            // MemberInfoUtil's static fields just before each read.
            MemberInfoUtil.loadPhoneServiceVersion(this);
            jsonObject.put("appVersion", MemberInfoUtil.phoneServiceVersionName);
            MemberInfoUtil.loadPhoneServiceVersion(this);
            jsonObject.put("eopVersion", MemberInfoUtil.phoneServiceVersionCode);
            jsonObject.put("sdkVersion", McSingle.INSTANCE.getVersionCode());

            // lang uses the raw locale language with the country from DeviceInfo, whereas
            // systemLanguage uses LanguageUtil with the locale country.
            String curCountry = unnamed.DeviceInfo.getSystemCountry();
            jsonObject.put("country", curCountry);
            jsonObject.put("lang", Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage() + "-" + curCountry);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    private void goToDetailApp(Context context, String url) {
        // Opens url through CookieRegexUtil.openUrl in mode "OUT", with tag 73 for mall URLs and
        // -100 for all others.
        CookieRegexUtil.openUrl(CookieRegexUtil.isHonorMallUrl(url) ? 73 : -100, context, url, "OUT");
    }

    private boolean isApkInstalled(Context context, String packageName) {
        // True only when the package manager returns package info; a null context, an empty name
        // or any lookup exception, such as an uninstalled package, gives false.
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                    installed = true;
                }
            } catch (Exception e) {
                // package not found: treated as not installed
            }
        }
        return installed;
    }

    @Override
    public void onPageFinish() {
        // After the base handling, queues WebViewPreloadIdleHandler on this thread's message queue
        // when the factory holds no live view, so the preload runs when the looper next goes idle.
        super.onPageFinish();
        WebViewFactory webViewFactory = WebViewFactory.getInstance();
        if (webViewFactory.viewRef == null || webViewFactory.viewRef.get() == null) {
            Looper.myQueue().addIdleHandler(new WebViewPreloadIdleHandler(webViewFactory));
        }
    }

    @Override
    public void onPageStart(String url) {
        // Every started page becomes loadURL and re-runs the white-list filter, which removes the
        // three bridge names until the verdict adds them back. A null or empty url instead strips
        // all four interfaces, turns JavaScript off and marks an error. The base class is notified
        // last, after the bridges are in their new state.
        McCardLogger.logSerializable("WebView:onPageStart--url:" + url);
        if (!TextUtils.isEmpty(url)) {
            loadURL = url;

            startFilter(loadURL);

            isError = false;
        } else {
            if (mWebView != null) {
                mWebView.removeJavascriptInterface("memberJSObject");
                mWebView.removeJavascriptInterface("hicareJsInterface");
                mWebView.removeJavascriptInterface("myHonorInterfaceOversea");
                mWebView.removeJavascriptInterface("myHonorH5JsInterface");
                mWebView.getSettings().setJavaScriptEnabled(false);
            }
            isError = true;
        }
        super.onPageStart(url);
    }

    /**
     * @param url 跳转的url
     * @return URL从页面跳转到普通浏览器拨打电话等
     */
    @Override
    public boolean overrideUrlLoading(String url) {
        // Returning true keeps the WebView from loading the URL. The checks run in a fixed order
        // and the first match wins, so a new rule placed later is never reached for URLs an
        // earlier rule already claims.
        boolean isHandle = false;
        McCardLogger.logSerializable("WebView:overrideUrlLoading--url:" + url);

        if (!TextUtils.isEmpty(url) && url.contains("hshop://com.hihonor.hshop") && !CookieRegexUtil.isWebUrl(url) && mModuleTag == 82) {
            // shop scheme links are swallowed for module tag 82
            return true;
        }
        // Payment check pages on that path are opened through openUrl with tag 333 rather than
        // inside this WebView.
        if (!TextUtils.isEmpty(url) && CookieRegexUtil.isWebUrl(url) && url.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            CookieRegexUtil.openUrl(333, this, url, "IN");
            return true;
        }
        // Any web URL that does not match the white list leaves this WebView through openUrl with
        // tag 335.
        if (CookieRegexUtil.isWebUrl(url) && !ArrayUtil.contains(url, WebWhiteList.getWhiteListArray())) {
            McCardLogger.logSerializable("isUrlHostInWhitelist: false");
            CookieRegexUtil.openUrl(335, this, url, "IN");
            return true;
        }
        // HandlerChain gets the next chance; a true answer ends handling here.
        if (HandlerChain.intercept(this, url)) {
            return true;
        }

        // plain http links are not loaded
        if (url.startsWith("http:")) {
            return true;
        }

        // Non-web schemes are parsed as intent URIs; from the line that sets isHandle the method
        // answers true even when nothing could be started.
        if (!CookieRegexUtil.isWebUrl(url)) {
            try {
                if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                    // Devices that cannot place calls get a toast and the link is swallowed
                    // without any intent.
                    if (MemberCardUtils.canNotServe(this)) {
                        ToastHelper.show(R.string.device_not_support_phone);
                        return true;
                    } else if (url.contains("/")) {
                        String[] urlArray = url.split("/");
                        url = urlArray[0];
                    }
                }

                // from here on the link counts as handled, even if starting it fails
                isHandle = true;
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                // Outside the app's own task the target starts as a new, cleared task; inside it,
                // the flags are reset to none.
                if (!AccountState.isInAppTask()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(0);
                }
                // drop any explicit target from the parsed intent
                intent.setComponent(null);
                intent.setSelector(null);

                // tel links are started without a resolver check; other schemes start only if at
                // least one activity matches, so an unmatched scheme is dropped after logging the
                // count.
                if (url.startsWith("tel:")) {
                    startActivity(intent);
                } else {
                    List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(intent, 0);
                    McCardLogger.logSerializable("goto other app:" + infoList.size());
                    if (infoList.size() > 0) {
                        McCardLogger.logSerializable("goto other app");
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                McCardLogger.logSerializableValue(e);
            }
        } else if ("play.google.com".equals(ArrayUtil.extractHost(url))) {
            isHandle = true;
            String curUrl = AppHelper.addUtmParams(url);
            if (curUrl != null) {
                if (curUrl.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(curUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        McCardLogger.logSerializableValue(e);
                    }
                } else if (!curUrl.startsWith("file:///")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(curUrl);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        McCardLogger.logSerializableValue(e);
                    }
                }
            }
        }

        // Reached on every path without an early return; a false result lets the WebView load the
        // URL itself.
        setIsError(mWebView);
        return isHandle;
    }

    @Override
    public void onPageTimeOut() {
        // After the base timeout handling, marks the page as failed, stops loading and hides the
        // progress bar; each view is touched only if it exists.
        super.onPageTimeOut();
        isError = true;
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen configuration in CookieRegexUtil is refreshed after the base class handles the
        // change, as it also is in onCreate.
        CookieRegexUtil.updateScreenConfig(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(McCommonWebActivity.this);
        Intent intent = getIntent();
        if (intent != null) {
            // The tag extra (default -100) and fromPrivacy are read before super.onCreate, so both
            // are already set while the base class runs its creation steps.
            mModuleTag = intent.getIntExtra("tag", -100);
            fromPrivacy = intent.getBooleanExtra("fromPrivacy", false);
        }

        super.onCreate(savedInstanceState);
        // The action bar is built after super.onCreate, once the base class has run its setup.
        initCustomActionBar();
        CookieRegexUtil.updateScreenConfig(this);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void immersiveStatusBar() {
        // The toolbar color is posted to mHandler instead of applied at once, so it takes effect
        // after the message currently being handled.
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                setActionBartTheme(R.color.magic_toolbar_bg_translucent);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4661 always produces a locationResultCallBack call: "true" only when location
        // services are on and the location permissions are held, otherwise "false". Other request
        // codes only reach the null-data log.
        if (requestCode == 4661) {
            // back from the location settings page
            if (MemberInfoUtil.isLocationEnabled(this)
                    && LocationPermissions.hasPermissions(this, LocationPermissions.permissions)) {
                evaluateJavascript(String.format("locationResultCallBack('%s')", "true"), null);
            } else {
                evaluateJavascript(String.format("locationResultCallBack('%s')", "false"), null);
            }

        }

        if (data == null) {
            McCardLogger.logString("onActivityResult data is null...");
        }
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(McCommonWebActivity.this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(McCommonWebActivity.this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(McCommonWebActivity.this);
        super.onResume();
        // A pending AccountState.reloadOnResume reloads a web page once; otherwise, after a pause,
        // a fling with vertical velocity 1 nudges the page. Both flags are cleared whichever
        // branch ran, so a reload request is used at most once.
        if (AccountState.reloadOnResume && mWebView != null && !TextUtils.isEmpty(mWebView.getUrl()) && CookieRegexUtil.isWebUrl(mWebView.getUrl())) {
            McCardLogger.logWithArgs("CommonWebActivity_onResume", "WebView.reload()");
            mWebView.reload();
        } else if (mWebView != null && isPauseState) {
            McCardLogger.logSerializable("CommonWebActivity_onPause_resume");
            mWebView.flingScroll(0, 1);
        }
        isPauseState = false;
        AccountState.reloadOnResume = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        McCardLogger.logSerializable("CommonWebActivity_onPause");
        super.onPause();
        // Recorded after the base pause work so the next onResume takes the pause branch.
        isPauseState = true;
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(McCommonWebActivity.this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same check as onPageFinish: if no preloaded view remains, WebViewPreloadIdleHandler is
        // queued for the next idle moment of this thread.
        WebViewFactory webViewFactory = WebViewFactory.getInstance();
        if (webViewFactory.viewRef == null || webViewFactory.viewRef.get() == null) {
            Looper.myQueue().addIdleHandler(new WebViewPreloadIdleHandler(webViewFactory));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    public String getSiteInfo() {
        // Returns site code, country and language from the account cache as JSON with isSuccess
        // set to "success"; if a put fails, the later fields, isSuccess included, are missing.
        JSONObject jsonObject = new JSONObject();
        McCardLogger.logSerializable("getSiteInfo");
        try {
            McCache accountState = AccountState.cache;
            jsonObject.put("siteCode", accountState.getSiteCode());
            jsonObject.put("siteCountryCode", accountState.getCountry());
            jsonObject.put("isoCode", accountState.getLanguage());
            jsonObject.put("isSuccess", "success");
        } catch (JSONException e) {
            McCardLogger.logSerializableValue(e);
        }
        return jsonObject.toString();
    }

    private void showLocationDialog(boolean needGeoInfo, String host) {
        // The dialog's button callback starts location for needGeoInfo and stores the host through
        // SharePrefUtil.setLocationUrl.
        LocationPermissionDialog dialog = new LocationPermissionDialog(this, (dialog1, which) -> {
            startLocationWhenPermissionOk(needGeoInfo);
            SharePrefUtil.setLocationUrl(this, host);
        });
        dialog.showDialog();
    }

    public void startLocation(boolean needGeoInfo) {
        // Answers the page through one of the location callbacks. Without system location or
        // permission it reports error code 3 right away. Otherwise the per-host flag decides:
        // true, also the default for a host never stored, reads the location at once; false shows
        // the dialog on the UI thread first.
        McCardLogger.logWithArgs("local startLocation needGeoInfo:%s", needGeoInfo);
        boolean globalSwitch = MemberInfoUtil.isLocationEnabled(McSingle.getContext())
                && LocationPermissions.hasPermissions(McSingle.getContext(), LocationPermissions.permissions);
        if (!globalSwitch) {
            McCardLogger.logSerializable("onLocationFailed errorDesc: permission denied");
            String errorStr = JsonUtils.toJson(new WebServiceException(3, "permission denied"));
            evaluateJavascript(String.format("onLocationFailed('%s')", errorStr), null);
            return;
        }

        String host = ArrayUtil.extractHost(mUrl);
        McCardLogger.logWithArgs("hostName=%s", host);
        boolean info = true;
        String spName = MapStringUtils.isNullOrEmpty("WEB_AGREE_LOCATION") ? "common_file" : "WEB_AGREE_LOCATION";

        try {
            SharedPreferences sp = getSharedPreferences(spName, Context.MODE_PRIVATE);
            // A failing preferences read keeps the default true, so location proceeds without the
            // dialog.
            info = sp.getBoolean(host, true);
        } catch (Exception e) {
            McCardLogger.logSerializableValue(e);
        }

        if (info) {
            startLocationWhenPermissionOk(needGeoInfo);
        } else {
            runOnUiThread(() -> showLocationDialog(needGeoInfo, host));
        }
    }

    private void startLocationWhenPermissionOk(boolean needGeoInfo) {
        // Passes the result of LastLocationReader.read straight to onLocationResult on the current
        // thread.
        onLocationResult(needGeoInfo, LastLocationReader.read(this));
    }

    public void onLocationSuccess(LatLngBean latLng) {
        McCardLogger.logMessage("onLocationSuccess");
        // Wraps the coordinates in a PoiBean whose other fields keep their defaults; a null latLng
        // still sends an empty PoiBean to onLocationSucceed.
        PoiBean poi = new PoiBean();
        if (latLng != null) {
            poi.setLatLng(latLng);
        }
        String result = JsonUtils.toJson(poi);
        McCardLogger.logWithArgs("onLocationSuccess result:%s", result);
        evaluateJavascript(String.format("onLocationSucceed('%s')", result), null);
    }

    public void onLocationFailed(String errorDesc) {
        McCardLogger.logMessageArgs("onLocationFailed errorDesc:%s", errorDesc);
        // Error code 1 is used for a failed position lookup, 2 in onGeoCodingFailed for geocoding
        // and 3 in startLocation for missing permission.
        WebServiceException e = new WebServiceException(1, errorDesc);
        evaluateJavascript(String.format("onLocationFailed('%s')", JsonUtils.toJson(e)), null);
    }

    private void parseLocationResult(@Nullable McLocationResult result, boolean needGeoInfo) {
        // Routes a result to one of four callbacks. A null or unsuccessful result fails through
        // the geocoding or plain path by needGeoInfo. A successful result still fails when the
        // needed part is missing: needGeoInfo with no PoiBean uses poiError, otherwise no LatLng
        // uses locationError. For example, success with a LatLng and needGeoInfo false reaches
        // onLocationSuccess.
        if (result == null || !result.getSuccess()) {
            // The default text reads "location failed" and is sent only when result is null; an
            // unsuccessful result sends its own locationError.
            String errorMsg = "定位失败";
            if (needGeoInfo) {
                errorMsg = result != null ? result.getLocationError() : errorMsg;
                onGeoCodingFailed(errorMsg);
            } else {
                errorMsg = result != null ? result.getLocationError() : errorMsg;
                onLocationFailed(errorMsg);
            }
        } else {
            if (needGeoInfo) {
                PoiBean poiBean = result.getPoiBean();
                if (poiBean == null) {
                    onGeoCodingFailed(result.getPoiError());
                } else {
                    onGeoCodingSuccess(poiBean);
                }
            } else {
                LatLngBean latLngBean = result.getLatlng();
                if (latLngBean != null) {
                    onLocationSuccess(latLngBean);
                } else {
                    onLocationFailed(result.getLocationError());
                }
            }
        }
    }

    private void onGeoCodingSuccess(PoiBean info) {
        McCardLogger.logMessage("onGeoCodingSuccess");
        // An empty string is sent when info is null; unlike onLocationSuccess, the JSON is escaped
        // for single quotes here.
        String result = "";
        if (info != null) {
            result = JsonUtils.toJson(info);
        }
        McCardLogger.logWithArgs("onLocationSuccess result:%s", result);
        evaluateJavascript(String.format("onLocationSucceed('%s')", escapeJsString(result)), null);
    }

    private void onGeoCodingFailed(String errorDesc) {
        McCardLogger.logMessageArgs("onGeoCodingFailed errorDesc:%s", errorDesc);
        // Geocoding failures report code 2 through the same onLocationFailed page function as
        // position failures.
        String errorStr = JsonUtils.toJson(new WebServiceException(2, errorDesc));
        evaluateJavascript(String.format("onLocationFailed('%s')", errorStr), null);
    }

    /**
     * Receives the white-list verdict for a URL and sets the three bridge names on the activity's
     * WebView to match. It holds the activity weakly, so a verdict arriving after the activity is
     * collected is dropped.
     */
    public static final class FilterResultCallback implements WebWhiteList.WhiteListCallback {

        /**
         * True until the first verdict arrives while the WebView exists; initData reads it to
         * choose between starting the filter and loading.
         */
        public boolean firstFilterResult = true;

        public final WeakReference<McCommonWebActivity> activityRef;

        public FilterResultCallback(McCommonWebActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onResult(boolean filterResult) {
            McCardLogger.logWithArgs("filterResult :%s", filterResult);
            final McCommonWebActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.mWebView != null) {
                // Only the three names below change here; memberJSObject is managed by initWebView
                // and onPageStart.
                if (filterResult) {
                    // The same JsBridge object is exposed under two names, so both names offer
                    // identical methods.
                    activity.mWebView.addJavascriptInterface(activity.mSnJavaScriptInterface, "hicareJsInterface");
                    activity.mWebView.addJavascriptInterface(activity.mSnJavaScriptInterface, "myHonorInterfaceOversea");
                    activity.mWebView.addJavascriptInterface(activity.myHonorH5Interface, "myHonorH5JsInterface");
                } else {
                    activity.mWebView.removeJavascriptInterface("hicareJsInterface");
                    activity.mWebView.removeJavascriptInterface("myHonorInterfaceOversea");
                    activity.mWebView.removeJavascriptInterface("myHonorH5JsInterface");
                }
                // Only the first verdict triggers initData; later verdicts just swap the bridges.
                // With a null WebView the flag stays true and initData is not re-entered.
                if (this.firstFilterResult) {
                    this.firstFilterResult = false;
                    activity.initData();
                }
            }
        }
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> resultCallback) {
        // Posts an EvaluateJavascriptRunnable through runOnUiThread, so bridge methods on the
        // JavaScript thread can call this; on the UI thread runOnUiThread runs it immediately.
        runOnUiThread(new EvaluateJavascriptRunnable(1, js, this, resultCallback));
    }

    private void startFilter(String url) {
        // Re-evaluates which bridges the page may use. It first removes the three bridge names,
        // unregisters mCallBack from the keys for loadURL, mUrl and url so it is listed once,
        // registers it under url, then answers every pending entry in the shared listenersByKey
        // map and empties it. The verdict therefore arrives synchronously, inside this call.
        WebView callBack = McCommonWebActivity.this.mWebView;
        if (callBack != null) {
            callBack.removeJavascriptInterface("hicareJsInterface");
            callBack.removeJavascriptInterface("myHonorInterfaceOversea");
            callBack.removeJavascriptInterface("myHonorH5JsInterface");
        }

        WebWhiteList.removeListener(loadURL, mCallBack);
        WebWhiteList.removeListener(mUrl, mCallBack);
        WebWhiteList.removeListener(url, mCallBack);
        FilterResultCallback callBack1 = mCallBack;
        McCardLogger.logWithArgs("startFilter url:%s", url);

        // A null url leaves the bridges removed and no verdict follows.
        if (url == null || callBack1 == null) {
            return;
        }

        ConcurrentHashMap<String, List<WebWhiteList.WhiteListCallback>> concurrentHashMap = WebWhiteList.listenersByKey;
        // The list is copy-on-write, so it can be iterated while another thread adds to it.
        if (!concurrentHashMap.containsKey(url)) {
            concurrentHashMap.put(url, new CopyOnWriteArrayList<>());
        }
        List<WebWhiteList.WhiteListCallback> list = concurrentHashMap.get(url);
        if (list != null && !list.contains(callBack1)) {
            list.add(callBack1);
        }

        // tell every waiting listener whether its url passes the white list
        try {
            String[] whiteList = WebWhiteList.getWhiteListArray();
            // Each key gets its own verdict: a key matching the white list gives true to all its
            // callbacks, one outside it gives false. Entries registered by other callers are
            // answered in the same loop.
            for (Map.Entry<String, List<WebWhiteList.WhiteListCallback>> entry : concurrentHashMap.entrySet()) {
                String key = entry.getKey();
                List<WebWhiteList.WhiteListCallback> callbacks = entry.getValue();
                boolean inWhiteList = ArrayUtil.contains(key, whiteList);
                for (WebWhiteList.WhiteListCallback callback : callbacks) {
                    callback.onResult(inWhiteList);
                }
            }
            // Clearing after the loop means each registration is answered once; a throw during the
            // loop skips the clear, so those entries are answered again on the next run.
            concurrentHashMap.clear();
        } catch (Throwable throwable) {
            McCardLogger.logSerializableValue(throwable);
        }
    }

    private Unit onLocationResult(boolean needGeoInfo, McLocationResult result) {
        // Returns Unit.INSTANCE whatever happens; exceptions from parsing or the page callbacks
        // are logged rather than thrown.
        try {
            McCardLogger.logSerializable("Location:" + result);
            parseLocationResult(result, needGeoInfo);
        } catch (Exception e) {
            McCardLogger.logSerializableValue(e);
        }
        return Unit.INSTANCE;
    }

    private void webViewOnLoginSuccess() {
        // Sends loginSuccessInfo to onLoginFinished, then, if isNeedReload is set, clears it and
        // asks the page to reload through window.location.reload(). Both calls go through
        // runOnUiThread in order, so the login data reaches the page before the reload.
        evaluateJavascript(String.format("onLoginFinished('%s')", escapeJsString(loginSuccessInfo.toString())), null);
        if (isNeedReload) {
            McCardLogger.logSerializable("webViewOnLoginSuccess reload");
            isNeedReload = false;
            evaluateJavascript("window.location.reload()", null);
        }
    }

    private boolean shouldReloadPage() {
        McCache accountState = AccountState.cache;
        if (MemberCardUtils.isEmpty(accountState.getNoReloadWhiteList())) {
            accountState.parseNoReloadWhiteList(LegacyAccountEntity.getSafeString("no_reload_list", ""));
        }
        Set<String> whiteList = accountState.getNoReloadWhiteList();
        if (MemberCardUtils.isEmpty(whiteList)) {
            return true;
        }
        for (String url : whiteList) {
            if (mUrl.startsWith(url)) {
                return false;
            }
        }
        return true;
    }

    private void evaluateOnWebView(String js, ValueCallback<String> resultCallback) {
        // Does nothing while the WebView is absent, so a late script after teardown is dropped.
        if (this.mWebView != null) {
            mWebView.evaluateJavascript(js, resultCallback);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Native methods exposed to page script under the bridge names. Calls that touch the activity
     * resolve it through a weak reference and return an empty or neutral value when it is gone.
     * Methods handing out account data check the current page with isValidOrigin, and token
     * methods also check the launch URL with WebWhiteList.isInWhiteList.
     */
    public static final class JsBridge {
        /**
         * Registered by getAccessTokenOrServiceTokenNeedLogin when no user is logged in; on the
         * login result it repeats that call, whose returned JSON is discarded, and unregisters
         * itself.
         */
        public final ValueListener tokenLoginObserver = new ValueListener() {
            @Override
            public final void onValue(int value) {
                getAccessTokenOrServiceTokenNeedLogin();
                ((McSingle.LoginListeners) null).removeLoginListener(this);
            }
        };
        public final WeakReference<McCommonWebActivity> activityRef;

        public JsBridge(McCommonWebActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Null when the reference was never set or the activity has been collected.
         */
        public final McCommonWebActivity getActivity() {
            if (this.activityRef == null) {
                return null;
            }
            return this.activityRef.get();
        }

        /**
         * Checks the page currently started in the WebView (loadURL), not the launch URL, against
         * the white list; a missing activity also counts as invalid.
         */
        public final boolean isValidOrigin() {
            if (this.activityRef != null && this.activityRef.get() != null) {
                McCommonWebActivity activity = this.activityRef.get();
                if (!ArrayUtil.contains(activity.loadURL, WebWhiteList.getWhiteListArray())) {
                    McCardLogger.logSerializable("isValidOrig: false");
                    return false;
                }
            } else {
                McCardLogger.logSerializable("isValidOrig: false");
                return false;
            }
            return true;
        }


        @JavascriptInterface
        public final String getDataTimeZone(final String str) {
            getActivity();
            return null;
        }

        @JavascriptInterface
        public final String getDeviceName() {
            McCardLogger.logMessage("getDeviceName()");
            // No origin check is made; the device model string is returned to any page holding
            // this bridge.
            return Build.MODEL;
        }


        @JavascriptInterface
        public final String getSiteInfo() {
            McCardLogger.logMessage("getSiteInfo()");
            McCommonWebActivity activity = getActivity();
            // A finishing or destroyed activity gives an empty string; otherwise the activity
            // builds the site JSON.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return "";
            }
            return activity.getSiteInfo();
        }

        @JavascriptInterface
        public final String getDeviceSN() {
            McCardLogger.logSerializable("getDeviceSN");
            // Both the current page and the launch URL must pass the white list before the serial
            // number is returned; either failure gives an empty string.
            if (!isValidOrigin()) {
                return "";
            }
            McCardLogger.logMessage("getDeviceSN()");
            if (!WebWhiteList.isInWhiteList(activityRef.get().mUrl)) {
                return "";
            }
            return MemberCardUtils.serialNumber();
        }


        @JavascriptInterface
        public final String getDataTime(final String str) {
            return null;
        }

        @JavascriptInterface
        public final String dateFormatDefault(final String str) {
            return null;
        }

        @JavascriptInterface
        public final String formatDateTimeZone(final String str) {
            return null;
        }

        @JavascriptInterface
        public final String getTimeDesc(final String str, final String str2, final String str3) {
            return null;
        }

        @JavascriptInterface
        public final void closeWithoutSN(final String str) {
            McCardLogger.logWithArgs("closeWithoutSN", str);
        }

        @JavascriptInterface
        public final void controlActionBarBtnVisibility(final boolean visible) {
            McCardLogger.logSerializable("controlActionBarBtnVisibility");
            final Activity activity = this.getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.isDestroyed();
            }
        }

        @JavascriptInterface
        public final void selectCustomerInfo(final boolean z, final String str, final String str2) {
            McCardLogger.logSerializable("jumpToQueueDetailActivity");
            this.getActivity();
        }

        /**
         * Activity jump
         *
         * @param moduleId module id
         */
        @JavascriptInterface
        public final void jumpOtherModule(final int moduleId) {
            McCardLogger.logSerializable("jumpOtherModule");
            McCommonWebActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Forwards to the static jumpOtherModule, which only logs the id.
            McCommonWebActivity.jumpOtherModule(activity, moduleId);
        }

        @JavascriptInterface
        public final void jumpCouponProductsActivity(final String str) {
            McCardLogger.logSerializable("jumpCouponProductsActivity couponCode=" + str);
            getActivity();
        }

        @JavascriptInterface
        public final void jumpCouponProductsDetailActivity(final String str, final String str2) {
            McCardLogger.logSerializable("jumpCouponProductsDetailActivity couponCode=" + str + ", batchCode=" + str2);
            getActivity();
        }


        @JavascriptInterface
        public final String getCountryAndLang() {
            McCardLogger.logMessageArgs("McCommonWebActivity$d", "getCountryAndLang");
            if (!isValidOrigin()) {
                return "";
            }
            final HashMap<Object, Object> hashMap = new HashMap<>();
            McCache accountState = AccountState.cache;
            // Country is lowercased with Locale.ROOT so the result does not depend on the device
            // locale, e.g. JP gives jp on every device.
            hashMap.put("country", accountState.getCountry().toLowerCase(Locale.ROOT));
            hashMap.put("lang", accountState.getLanguage());

            return JsonUtils.toJson(hashMap);
        }

        @JavascriptInterface
        public final String getAppCommonInfo() {
            McCardLogger.logSerializable("getAppCommonInfo");
            McCommonWebActivity activity = getActivity();
            // No origin check here; an empty string comes back when the activity is gone.
            if (activity != null) {
                return activity.getAppCommonInfo(activity);
            }
            return "";
        }


        @JavascriptInterface
        public final void login() {
            if (!isValidOrigin()) {
                return;
            }
            McCardLogger.logSerializable("====login==========");
            // Forces the login flow even when a user is cached; the data reaches the page through
            // onLoginFinished once observer1 fires.
            McCommonWebActivity.loginInfo(getActivity(), true);
        }

        @JavascriptInterface
        public final String checkLoginAndBackLoginInfo() {
            // Returns the login JSON synchronously. Not logged in, or a finishing or destroyed
            // activity, gives an empty string; logged in without a cached user id gives {}. When
            // data is built, constructUserData also pushes it to onLoginFinished, so the page
            // receives it both ways.
            McCardLogger.logSerializable("checkLoginAndBackLoginInfo");
            if (!isValidOrigin()) {
                return "";
            }
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return "";
            }
            String value = "";
            if (AccountState.cache.getLoggedIn() && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.loginSuccessInfo = new JSONObject();
                if (!TextUtils.isEmpty(AccountState.cache.getUserId())) {
                    constructUserData(getActivity());
                }
                value = activity.loginSuccessInfo.toString();
            }
            return value;
        }

        @JavascriptInterface
        public final void checkLoginAndLogin(boolean isNeedReload) {
            McCardLogger.logSerializable("checkLoginAndLogin");
            if (!isValidOrigin()) {
                return;
            }
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            // The page's flag survives only when the user is logged in with a cached user id; on
            // every login path loginInfo replaces it with the result of shouldReloadPage.
            activity.isNeedReload = isNeedReload;
            if (AccountState.cache.getLoggedIn()) {
                loginInfo(this.getActivity(), false);
            } else {
                loginInfo(this.getActivity(), true);
            }
        }


        @JavascriptInterface
        public final void getLoginInfo() {
            if (!isValidOrigin()) {
                return;
            }
            McCardLogger.logSerializable("====getLoginInfo===============");
            // Sends the cached user data when a user id exists, otherwise starts login; the reload
            // flag is not set here.
            loginInfo(this.getActivity(), false);
        }

        @JavascriptInterface
        public final void getConfidentialUserInfo(final String str) {
        }

        @JavascriptInterface
        public final void getAccessToken() {
            McCardLogger.logSerializable("getAccessToken");
            if (!isValidOrigin()) {
                return;
            }
            final McCommonWebActivity commonWebActivity = this.activityRef.get();
            if (!WebWhiteList.isInWhiteList(commonWebActivity.mUrl)) {
                return;
            }
            final String accessToken = AccountState.cache.getAccessToken();
            // Answers asynchronously through the page function getTokenSuccess, after both the
            // current-page and launch-URL checks.
            commonWebActivity.evaluateJavascript(String.format("getTokenSuccess('%s')", accessToken), null);
        }

        @JavascriptInterface
        public final String getAccessTokenFromCache() {
            if (!isValidOrigin()) {
                return "";
            }
            final McCommonWebActivity commonWebActivity = this.activityRef.get();
            if (!WebWhiteList.isInWhiteList(commonWebActivity.mUrl)) {
                return "";
            }
            // Synchronous form: the cached access token, or an empty string when either check
            // fails.
            return AccountState.cache.getAccessToken();
        }

        @JavascriptInterface
        public final String getAccessTokenOrServiceToken() {
            McCardLogger.logSerializable("getAccessTokenOrServiceToken");
            if (!isValidOrigin()) {
                return "";
            }
            final McCommonWebActivity commonWebActivity = this.activityRef.get();
            if (!WebWhiteList.isInWhiteList(commonWebActivity.mUrl)) {
                return "";
            }
            // Same result as getAccessTokenFromCache, with an extra log line.
            return AccountState.cache.getAccessToken();
        }

        @JavascriptInterface
        public final String getAccessTokenOrServiceTokenNeedLogin() {
            McCardLogger.logSerializable("getAccessTokenOrServiceTokenNeedLogin");
            if (!this.isValidOrigin()) {
                return "";
            }
            McCommonWebActivity activity = getActivity();
            if (activity == null) {
                return "";
            }
            if (!WebWhiteList.isInWhiteList(activity.mUrl)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject();
            // Logged in gives {"accessToken":...}; otherwise the cache is marked expired,
            // tokenLoginObserver is registered and {} is returned at once.
            if (AccountState.cache.getLoggedIn()) {
                try {
                    jsonObject.put("accessToken", AccountState.cache.getAccessToken());
                } catch (JSONException e) {
                    McCardLogger.logSerializableValue(e);
                }
            } else {
                McSingle.markCacheExpired();
                ((McSingle.LoginListeners) null).addLoginListener(tokenLoginObserver);
            }
            McCardLogger.logSerializable("getAccessTokenOrServiceTokenNeedLogin hasToken=" + jsonObject.has("accessToken"));
            return jsonObject.toString();
        }

        @JavascriptInterface
        public final void getServiceToken() {
            McCardLogger.logSerializable("getServiceToken");
            if (!isValidOrigin()) {
                return;
            }
            final McCommonWebActivity commonWebActivity = activityRef.get();
            if (!WebWhiteList.isInWhiteList(commonWebActivity.mUrl)) {
                return;
            }
            // Once both checks pass, the page's getServiceToken function always receives an empty
            // string.
            commonWebActivity.evaluateJavascript(String.format("getServiceToken('%s')", ""), null);
        }

        @JavascriptInterface
        public final void getTokenAndMemberId() {
            if (!isValidOrigin()) {
                return;
            }
            McCommonWebActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (!WebWhiteList.isInWhiteList(activity.mUrl)) {
                return;
            }
            // Sends the access token with empty serviceToken and memberId to the page function
            // getTokenAndMemberId.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accessToken", AccountState.cache.getAccessToken());
                jsonObject.put("serviceToken", "");
                jsonObject.put("memberId", "");
            } catch (JSONException e) {
                McCardLogger.logSerializableValue(e);
            }
            McCardLogger.logSerializable("getTokenAndMemberId");
            activity.evaluateJavascript(String.format("getTokenAndMemberId('%s')", jsonObject.toString()), null);
        }

        @JavascriptInterface
        public final String getTokenType() {
            McCardLogger.logSerializable("getTokenType");
            if (!isValidOrigin()) {
                return "";
            }
            // "at" when an access token is cached, empty otherwise; only the current page is
            // checked.
            if (!TextUtils.isEmpty(AccountState.cache.getAccessToken())) {
                return "at";
            }
            return "";
        }

        @JavascriptInterface
        public final String getYoYoUrl() {
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                McCardLogger.logTagged("McCommonWebActivity$d", "getYoYoUrl context is null");
            }
            return "";
        }

        @JavascriptInterface
        public final String getToken(final String str) {
            McCardLogger.logSerializable("getToken");
            if (!isValidOrigin()) {
                return "";
            }
            McCommonWebActivity activity = getActivity();
            if (activity == null) {
                return "";
            }
            return null;
        }

        @JavascriptInterface
        public final String getExtras() {
            McCardLogger.logSerializable("getExtras");
            if (!isValidOrigin()) {
                return "";
            }
            // Returns the toString form of the configured extras after the current-page check.
            return McSingle.config.getExtras().toString();
        }

        @JavascriptInterface
        public final String getSystemModel() {
            McCardLogger.logSerializable("getSystemModel");
            if (!isValidOrigin()) {
                return "";
            }
            return Build.MODEL;
        }

        @JavascriptInterface
        public final void goToCapture() {
            McCardLogger.logSerializable("goToCapture");
            BaseCheckPermissionActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Asks for the camera permission through the base activity's checkPermission.
            activity.checkPermission(new String[]{"android.permission.CAMERA"});
        }

        @JavascriptInterface
        public final void jumpFromOrderDetails(final String s, final String n) {
            McCardLogger.logSerializable("jumpFromOrderDetails");
            getActivity();
        }

        @JavascriptInterface
        public final void goBack() {
            McCardLogger.logSerializable("goBack");
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            // Finishes the activity unless it is already finishing or destroyed; close does the
            // same.
            activity.finish();
        }

        @JavascriptInterface
        public final void close() {
            McCardLogger.logMessage("close()");
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }

            activity.finish();
        }

        @JavascriptInterface
        public final String getShopCurrentSitePrice(String price) {
            // Formats a price for the site. With country jp the value is first rounded to a whole
            // number and a trailing .00 is stripped after formatting. Without a price rule in the
            // extras the currency is appended by PriceUtils; with one, separators, spacing and
            // currency position come from the extras. An empty price or a failed origin check
            // gives an empty string.
            McCardLogger.logMessageArgs("McCommonWebActivity$d", StringConcatUtils.concat("getShopCurrentSitePrice price=", price));
            if (!isValidOrigin()) {
                return "";
            }
            if (TextUtils.isEmpty(price)) {
                return "";
            }
            boolean isJapan = "jp".equals(AccountState.cache.getCountry());
            try {
                if (isJapan) {
                    // Math.round rounds half up, so 1234.5 gives 1235 and 1234.4 gives 1234.
                    price = String.valueOf(Math.round(Double.parseDouble(price)));
                }
                final DecimalFormat decimalFormat = PriceFormatter.decimalFormat;
                // The shared formatter is switched to US symbols on every call, so the steps below
                // always see , for grouping and . for decimals whatever the device locale.
                decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                price = decimalFormat.format(Double.parseDouble(price));
                if (isJapan && price.endsWith(".00")) {
                    price = price.replace(".00", "");
                }
            } catch (Exception e) {
                // On a parse error the price is returned as it stood at that moment, without any
                // currency.
                McCardLogger.logSerializableValue(e);
                return price;
            }
            boolean hasPriceRule = Boolean.parseBoolean(McSingle.config.getExtras().getOrDefault("hasPriceRule", "false").toString());
            String currencyCode = McSingle.config.getExtras().getOrDefault("currencyCode", "");
            if (!hasPriceRule) {
                return PriceUtils.appendCurrency(price, currencyCode);
            }
            String thousandSeparator = McSingle.config.getExtras().getOrDefault("thousandSeparator", "");
            String decimalPoint = McSingle.config.getExtras().getOrDefault("decimalPoint", "");
            boolean showSpace = Boolean.parseBoolean(McSingle.config.getExtras().getOrDefault("showSpace", "false").toString());
            boolean putCurrencyFront = Boolean.parseBoolean(McSingle.config.getExtras().getOrDefault("putCurrencyFront", "false").toString());
            // Grouping commas are replaced first and the decimal step then changes only the last
            // dot: with separator . and decimal point , the text 1,234.56 becomes 1.234.56 and
            // then 1.234,56.
            if (!TextUtils.isEmpty(thousandSeparator)) {
                price = price.replace(",", thousandSeparator);
            }
            if (!TextUtils.isEmpty(decimalPoint)) {
                // replace the last '.' with the site's decimal point
                String reversed = new StringBuffer(price).reverse().toString().replaceFirst("\\.", decimalPoint);
                price = new StringBuffer(reversed).reverse().toString();
            }
            String space = "";
            if (showSpace) {
                space = " ";
            }
            StringBuilder builder = new StringBuilder();
            // With currency EUR, a space and the currency in front the result is EUR 1.234,56;
            // otherwise it is 1.234,56 EUR.
            if (putCurrencyFront) {
                builder.append(currencyCode);
                builder.append(space);
                builder.append(price);
            } else {
                builder.append(price);
                builder.append(space);
                builder.append(currencyCode);
            }
            return builder.toString();
        }

        @JavascriptInterface
        public final String getValueToH5() {
            McCardLogger.logSerializable("getValueToH5");
            if (!isValidOrigin()) {
                return "";
            }
            final McCommonWebActivity commonWebActivity = this.activityRef.get();
            if (!WebWhiteList.isInWhiteList(commonWebActivity.mUrl)) {
                return "";
            }
            // Returns {"tid": ...} from MemberInfoUtil.getOrCreateTdid after both the current-page
            // and launch-URL checks.
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tid", MemberInfoUtil.getOrCreateTdid());
            } catch (JSONException ex) {
                McCardLogger.logSerializableValue(ex);
            }
            McCardLogger.logMessage("getValueToH5: " + jsonObject);
            return jsonObject.toString();
        }

        @JavascriptInterface
        public final void goServiceRatingPage(final String str) {
            Activity activity = getActivity();
            if (activity == null) {
                McCardLogger.logTagged("McCommonWebActivity$d", "goServiceRatingPage context is null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        @JavascriptInterface
        public final void goPayPrepareActivity(final String s, final String s2, final String s3) {
        }

        @JavascriptInterface
        public final void goToDetailApp(final String str) {
            McCardLogger.logSerializable("goToDetailApp");
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            // Non-web strings are ignored; web URLs go to the activity's goToDetailApp.
            if (!CookieRegexUtil.isWebUrl(str)) {
                return;
            }
            activity.goToDetailApp(activity, str);
        }

        @JavascriptInterface
        public final void setEndIconVisble(final boolean endIconShow) {
            McCardLogger.logSerializable("setEndIconVisble:" + endIconShow);
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            // The flag is stored first, then the member-group activity held by actionListener is
            // asked to run its refresh task, only when a listener is attached.
            activity.isEndIconShow = endIconShow;
            if (activity.actionListener != null) {
                McCommonWebMemberGroupAcitivity.invokePostRefreshTask(((MemberGroupHolder) activity.actionListener).activity);
            }
        }

        @JavascriptInterface
        public final void setRepairQueryIconVisibility(final boolean isRepairQueryIconShow) {
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            // Same pattern as setEndIconVisble, for the repair-query icon flag.
            activity.isRepairQueryIconShow = isRepairQueryIconShow;
            if (activity.actionListener != null) {
                McCommonWebMemberGroupAcitivity.invokePostRefreshTask(((MemberGroupHolder) activity.actionListener).activity);
            }
        }

        @JavascriptInterface
        public final void goMapActivity(final double latitude, final double longitude, @Nullable final String address) {
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            try {
                McCardLogger.logWithArgs("jumpMap_location_original", "latitude:" + latitude + ",longitude:" + longitude + ",address:" + address + ",storeName:");
                // Without any installed map app a tips dialog with MapTipsCallback is shown;
                // otherwise McDialog lists the installed apps for the coordinates. Any exception
                // is logged and nothing is shown.
                final ArrayList mapsList = MapAppUtils.getInstalledMaps(activity);
                if (MemberCardUtils.isEmpty(mapsList)) {
                    DialogHelper.showTips(activity, activity.getString(R.string.browser_map_tips), new MapTipsCallback(latitude, longitude, activity, address));
                    return;
                }
                McDialog openBrowserDialog = new McDialog();
                WebLaunchParams webLaunchParams = new WebLaunchParams(latitude, longitude, activity, address);
                openBrowserDialog.newInstance(mapsList, webLaunchParams);
                openBrowserDialog.show(activity.getSupportFragmentManager(), "");
            } catch (Exception ex) {
                McCardLogger.logSerializableValue(ex);
            }
        }

        @JavascriptInterface
        public final void gotoBrowser(final String s) {
            McCardLogger.logSerializable("gotoBrowser");
            if (!isValidOrigin()) {
                return;
            }
            final Activity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }

            // After the current-page check, the string is handed to any app that views browsable
            // URIs; if none exists the error is logged.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(s));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                McCardLogger.logSerializableValue(e);
            }
        }

        @JavascriptInterface
        public final boolean getMaintenanceModeVisable() {
            final Activity activity = this.getActivity();
            if (activity == null) {
                return false;
            }
            if (activity.isFinishing()) {
                return false;
            }
            if (activity.isDestroyed()) {
                return false;
            }
            return false;
        }

        @JavascriptInterface
        public final boolean isWifiOnly() {
            McCardLogger.logSerializable("isWifiOnly");
            final McCommonWebActivity activity = getActivity();
            if (activity == null) {
                return false;
            }
            return false;
        }

        @JavascriptInterface
        public final String getUidHashAndNickName() {
            McCardLogger.logSerializable("getUidHashAndNickName");
            if (!isValidOrigin()) {
                return "";
            }
            final McCommonWebActivity activity = getActivity();
            if (activity == null) {
                return "";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // Returns the SHA-256 hex of the user id, nickname, app version code, grade level
                // and a device flag from SystemPropertyReader; a failed put leaves the later
                // fields out.
                McCache accountState = AccountState.cache;
                String uidSha256Hex = SecureHashHelper.sha256Hex(accountState.getUserId());
                jsonObject.put("uid", uidSha256Hex);
                jsonObject.put("nickName", accountState.getNickname());
                // The version code is loaded into MemberInfoUtil's static field immediately before
                // it is read.
                MemberInfoUtil.loadAppVersion(activityRef.get());
                String appVersionCode = String.valueOf(MemberInfoUtil.appVersionCode);
                jsonObject.put("appVersionCode", appVersionCode);
                jsonObject.put("gradeLevel", accountState.getGradeLevel());
                jsonObject.put("isNewHonorPhone", SystemPropertyReader.isNewHonorPhone());
            } catch (JSONException je) {
                McCardLogger.logSerializableValue(je);
            }
            McCardLogger.logMessage("getUidHashAndNickName: " + jsonObject.toString());
            return jsonObject.toString();
        }

        @JavascriptInterface
        public final boolean isIstallKobackUp(final String packageName) {
            McCardLogger.logSerializable("isIstallKobackUp");
            McCommonWebActivity activity = getActivity();
            if (activity == null) {
                return false;
            }
            // An empty name or a missing activity gives false; isApkInstall below behaves the same
            // way.
            return !TextUtils.isEmpty(packageName) && activity.isApkInstalled(activity, packageName);
        }

        @JavascriptInterface
        public final boolean isApkInstall(final String packageName) {
            McCardLogger.logSerializable("isApkInstall:" + packageName);
            McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return false;
            }
            return !TextUtils.isEmpty(packageName) && activity.isApkInstalled(activity, packageName);
        }

        @JavascriptInterface
        public final void pushColorApp(final int membershipLevel) {
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }

            // Stores the level the page reports and triggers the same refresh as setEndIconVisble.
            activity.membershipLevel = membershipLevel;
            if (activity.actionListener != null) {
                McCommonWebMemberGroupAcitivity.invokePostRefreshTask(((MemberGroupHolder) activity.actionListener).activity);
            }
        }

        @JavascriptInterface
        public final void jumpToNativePage(final String s) {
            McCardLogger.logSerializable("jumpToNativePage");
            McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        }

        @JavascriptInterface
        public final void writeFileForRedHot(final String s, final String s2) {
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }

        }

        @JavascriptInterface
        public final boolean readFileForRedHot(final String str, final String str2) {
            this.getActivity();
            return TextUtils.equals("", str);
        }

        @JavascriptInterface
        public final void startLocation(final boolean needGeoInfo) {
            McCardLogger.logWithArgs("startLocation needGeoInfo:%s", needGeoInfo);

            McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }

            // Runs the activity's startLocation on the JavaScript thread; its dialog path moves to
            // the UI thread itself, and results reach the page through runOnUiThread.
            activity.startLocation(needGeoInfo);
        }

        @JavascriptInterface
        public final boolean isMemberSdk() {
            McCardLogger.logSerializable("isMemberSdk");
            return true;
        }

        @JavascriptInterface
        public final boolean is24Hours() {
            McCardLogger.logSerializable("is24Hours");
            Context act = this.getActivity();
            if (act != null) {
                // True only when the system TIME_12_24 setting is exactly "24"; an unset setting
                // (null), "12" or a missing activity give false.
                String systemValue = Settings.System.getString(act.getContentResolver(), Settings.System.TIME_12_24);
                if (systemValue != null && systemValue.equals(McCommonWebActivity.HOURS_24)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        @JavascriptInterface
        public final void showCancelPayOderDialog(final String str, final String str2, final String str3) {
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                McCardLogger.logTagged("McCommonWebActivity$d", "showCancelPayOderDialog context is null");
                return;
            }

        }

        @JavascriptInterface
        public final void goLogin() {
            McCardLogger.logSerializable("goLogin");
            if (!isValidOrigin()) {
                return;
            }
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            // Unlike login, the host login callback is not called; the cache is only marked
            // expired and observer2 waits for the next login result, which is then sent to
            // onLoginFinished with a hashed uid.
            McSingle.markCacheExpired();
            //to add the observer that checks for the account status
            ((McSingle.LoginListeners) null).addLoginListener(this.getActivity().observer2);
        }

        @JavascriptInterface
        public final void jumpToHotLine() {
            McCardLogger.logSerializable("jumpToHotLine");
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
        }

        @JavascriptInterface
        public final void jumpExclusiveCustomerService() {
            McCardLogger.logSerializable("jump ExclusiveCustomerServiceActivity");
            final McCommonWebActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }
        }
    }
}
