/*
 * Shows a web page in a WebView built at runtime, placed either in an online-service layout or in
 * a knowledge-detail layout with resolved and not-resolved feedback buttons. onCreate reads the
 * url and titleName extras, pulls the knowId parameter out of the url and, when one is found,
 * starts a load task and prepares a score task that submitScore later reuses. The title decides
 * which container receives the WebView and which toolbar title is shown. File picks return through
 * onActivityResult into filePathCallback, onResume reapplies dark or light WebView settings on API
 * 29 to 32, and onDestroy detaches and destroys the WebView and cancels both tasks.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.List;

import unnamed.Api33WebSettingsHelper;
import unnamed.DarkModeSettings;
import unnamed.KnowledgeLoadTask;
import unnamed.LayoutUtils;
import unnamed.LightModeSettings;
import unnamed.NotResolvedClickListener;
import unnamed.ResolvedClickListener;
import unnamed.CommentLogReportTask;
import unnamed.WebViewChromeClient;
import unnamed.SupportWebViewClient;
import unnamed.WebViewCreator;
import unnamed.WebViewDarkModeSupport;
import unnamed.WindowStatusHelper;

@NBSInstrumented
public class WebViewActivity extends BaseActivity {
    public static final int NO_VALUE = 0;

    private static final String TAG = "WebViewActivity";

    /**
     * Page address taken from the "url" intent extra; getKnowId parses it, so it must be read
     * before any task is built.
     */
    public String url;

    /**
     * Title from the "titleName" intent extra; null or the online string selects the
     * online-service layout.
     */
    public String titleName;

    public String currentTitle;

    public TextView feedbackTips;

    public HwButton onlineButton;

    public WebView webView;

    public WindowStatusHelper windowStatusHelper = null;

    /**
     * Started in onCreate only when the url carries a non-empty knowId; cancelled and cleared in
     * onDestroy.
     */
    public KnowledgeLoadTask loadTask;

    /**
     * Created in onCreate without a score, or lazily by submitScore; cancelled in onDestroy.
     */
    public CommentLogReportTask scoreTask;

    // 标识是否已提交反馈
    public boolean feedbackSubmitted = false;

    /**
     * Pending file-chooser callback; onActivityResult answers it once and then clears it, so each
     * chooser request gets exactly one reply.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public final void setBodyVisibility(int visibility) {
        // Shows or hides the whole activity body through its root view.
        findViewById(R.id.support_web_view_activity).setVisibility(visibility);

    }

    // 添加数据上报的相关代码
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onRoutesChanged(Class cls, List routes) {
    }

    /**
     * Reuses the task prepared in onCreate by setting its score, or builds one with the score when
     * none exists. An AsyncTask runs at most once, so execute is called only while the task is
     * still PENDING.
     */
    public final void submitScore(int score) {
        if (scoreTask != null) {
            scoreTask.setScore(score);
        } else {
            scoreTask = new CommentLogReportTask(getKnowId(), score);
        }
        if (scoreTask.getStatus() == AsyncTask.Status.PENDING) {
            scoreTask.execute();
        }
    }

    /**
     * Returns the text between "knowId=" and the next '&' or the end of the url, or "" when the
     * url is null or has no such parameter. Example: "a?knowId=42&b=1" finds the key at 2, moves
     * past its 7 characters to 9, leaves "42&b=1", cuts at '&' (index 2) and returns "42";
     * "a?knowId=42" has no '&' and also gives "42".
     */
    public final String getKnowId() {
        if (url == null) {
            return "";
        }
        int index2 = url.indexOf("knowId=");
        if (index2 == -1) {
            return "";
        }
        index2 += "knowId=".length();
        String knowIdStart = url.substring(index2);
        int index = knowIdStart.indexOf('&');
        if (index == -1) {
            index = knowIdStart.length();
        }
        return knowIdStart.substring(NO_VALUE, index);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is treated as a file-chooser result; other codes and a missing
        // callback return without touching the callback.
        if (requestCode != 1) {
            return;
        }
        if (filePathCallback == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Several picked files arrive as ClipData items, each converted to its Uri in item
                // order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A single data string produces a one-element array; when present it replaces any
                // array built from ClipData.
                if (dataString != null) {
                    results = new Uri[] {Uri.parse(dataString)};
                }
            }
        } else {
            Log.e(TAG, "onActivityResult " + resultCode);
        }

        // If the user cancelled or nothing was returned, the callback receives null before it is
        // cleared.
        filePathCallback.onReceiveValue(results);

        filePathCallback = null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (onlineButton != null) {
            // Recomputes button width limits and the detail layout from the new configuration,
            // matching what onCreate sets from the current one.
            onlineButton.setMinWidth(LayoutUtils.minButtonWidthForConfig(newConfig));
            onlineButton.setMaxWidth(LayoutUtils.maxButtonWidthForConfig(newConfig));
        }
        LayoutUtils.adjustLayoutForConfig(newConfig, findViewById(R.id.support_knowledge_detail_view));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        try {
            // The theme is applied before super.onCreate and setContentView so inflated views use
            // it; a failure is logged and the default theme stays.
            setTheme(R.style.ForceDark);
        } catch (Exception e) {
            Log.e(TAG, "set Activity theme error " + e);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity_web_view);
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            titleName = intent.getStringExtra("titleName");
        } catch (Exception e) {
            Log.e(TAG, "onCreate() Exception : get params from intent error");
            // finish() is called but onCreate continues, so the rest of setup still runs with url
            // and titleName possibly null.
            this.finish();
        }

        String knowId = getKnowId();
        // Tasks are only built for a url with a knowId; without one, loadTask stays null and
        // scoreTask is left for submitScore to create.
        if (knowId != null && !knowId.isEmpty()) {
            loadTask = new KnowledgeLoadTask(this, knowId);
            scoreTask = new CommentLogReportTask(knowId);
            if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
                loadTask.execute();
            }
        }
        LinearLayout personaTool;
        View view = findViewById(R.id.support_knowledge_feedback);
        // Online-service mode: the WebView goes into the online layout, the knowledge detail view
        // is hidden and the raw title is shown.
        if (titleName == null || titleName.equals(getResources().getString(R.string.online))) {
            personaTool = findViewById(R.id.online_service_layout);
            findViewById(R.id.support_knowledge_detail_view).setVisibility(View.GONE);
            setToolbarTitle(titleName);
        } else {
            // Knowledge mode: the WebView goes into the detail content container, the article
            // title is kept in currentTitle and the toolbar shows the fixed problem-details
            // string.
            personaTool = findViewById(R.id.support_knowledge_detail_view_content);
            currentTitle = titleName;
            setToolbarTitle(getResources().getString(R.string.support_problem_details));

            view.findViewById(R.id.layout_resolved).setOnClickListener(new ResolvedClickListener(this, view));

            // 点击"没有解决"按钮的回调处理
            view.findViewById(R.id.layout_not_resolve).setOnClickListener(new NotResolvedClickListener(this, view));
        }

        try {
            // Any AndroidRuntimeException from creating or configuring the WebView finishes the
            // activity instead of crashing it.
            webView = WebViewCreator.create(this);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // 设置为透明背景色
            webView.setBackgroundColor(Color.TRANSPARENT);

            WebSettings settings = webView.getSettings();
            // File and content access are disabled while JavaScript, DOM storage, script-opened
            // windows and third-party cookies are enabled for the loaded pages.
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            settings.setAllowContentAccess(false);
            // API 33 and up get their settings from the helper; API 29 to 32 enable dark mode
            // here, and onResume later switches between dark and light on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Api33WebSettingsHelper.apply(settings);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DarkModeSettings.enableDarkMode(settings);
            }

            LinearLayout.LayoutParams webViewParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            webViewParams.setMarginStart(LayoutUtils.dpToPx(24));
            webViewParams.setMarginEnd(LayoutUtils.dpToPx(24));
            // Inserted at index 0 so the WebView sits above the container's existing children,
            // full width, content height, with 24 dp margins on both sides.
            personaTool.addView(webView, 0, webViewParams);
            webView.setWebChromeClient(new WebViewChromeClient(this));
            SupportWebViewClient webViewClient = new SupportWebViewClient(this);
            if (!(webView instanceof WebView)) {
                webView.setWebViewClient(webViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
            }

            // 日间模式默认白底，夜间模式默认黑底
            boolean isDarkMode =
                (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;

            String backgroundColor = isDarkMode ? "#000000" : "#FFFFFF";
            // Loads an empty page whose body color matches night mode, black when the
            // UI_MODE_NIGHT bits equal YES and white otherwise, so the transparent WebView does
            // not show a mismatched background.
            webView.loadData("<html><body style='background-color:" + backgroundColor + "'></body></html>",
                "text/html", "UTF-8");
        } catch (AndroidRuntimeException e) {
            finish();
        }

        // Button widths follow the activity's current configuration; onConfigurationChanged
        // updates them later.
        onlineButton = findViewById(R.id.knoledge_btn_online);
        onlineButton.setMinWidth(LayoutUtils.minButtonWidth(this));
        onlineButton.setMaxWidth(LayoutUtils.maxButtonWidth(this));

        feedbackTips = findViewById(R.id.knowledge_feedback_tips);
        LayoutUtils.adjustLayout(this, findViewById(R.id.support_knowledge_detail_view));

        windowStatusHelper = new WindowStatusHelper(getWindow());
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public final void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before destroy so it is no longer attached to
            // the view tree when destroyed.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();

        // cancel(false) lets a task already running finish without interruption; clearing the
        // fields drops the references to the tasks.
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }
        if (scoreTask != null) {
            scoreTask.cancel(false);
            scoreTask = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // On API 29 to 32 the WebView's dark or light settings are reapplied on every resume from
        // the current night-mode bits, so a mode change while paused is picked up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            WebViewDarkModeSupport.prepare(webView);
            boolean isDarkMode =
                    (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                            == Configuration.UI_MODE_NIGHT_YES;
            if (isDarkMode) {
                DarkModeSettings.enableDarkMode(webView.getSettings());
            } else {
                LightModeSettings.enableLightMode(webView.getSettings());
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        // Each lifecycle hook brackets the super call with begin and end instrumentation calls so
        // the measured span covers the framework work.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
