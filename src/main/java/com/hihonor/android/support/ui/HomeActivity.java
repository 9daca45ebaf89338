/*
 * Builds the support help home screen once the shared configuration thread
 * `SupportStartActivity.configInitThread` has finished. `onCreate` either calls `initFragments` at
 * once or starts `waitConfigThread`, which joins that thread and sends message 1 to
 * `ConfigHandler` so that `initFragments` runs on the main thread. `initFragments` reads
 * `GlobalConfig.extraConfigMap` to set the feedback and online flags, lays out the matching button
 * panel through `updateFeedbackLayout`, and adds a search fragment and the tagged
 * `UpdatableFragment`s in one transaction. Each data load then reports through `onRoutesChanged`,
 * which counts loaded and empty results to show the no-result layout, hide the progress bar and
 * end a pending swipe refresh.
 */
package com.hihonor.android.support.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.android.support.ui.fragment.CategoryFragment;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.hihonor.android.support.ui.fragment.UpdatableFragment;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.networkbench.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FeedbackButtonSizeRunnable;
import unnamed.CategoryBean;
import unnamed.CacheDirProvider;
import unnamed.CommonExtensions;
import unnamed.SupportDeviceInfo;
import unnamed.FeedbackPostRunnable;
import unnamed.FunctionConfig;
import unnamed.GlobalConfig;
import unnamed.KnowledgeArticle;
import unnamed.LayoutUtils;
import unnamed.RefreshCallback;
import unnamed.SearchCallback;
import unnamed.SearchResultVisibilityListener;
import unnamed.SupportStringUtils;
import unnamed.ToolBarFragment;
import unnamed.SupportUserInfo;

@NBSInstrumented
public class HomeActivity extends BaseActivity {
    public static final int defaultValue = 0;
    /**
     * Account value read from `GlobalConfig.getUserAccount()` in `onCreate`. Depending on the
     * `GlobalConfig` flags it is dialled as a phone number or opened as a URL. When it is null or
     * empty, the online button has no label and clicking it only logs.
     */
    public String hotline;
    public Button onlineButton = null;
    public Button feedbackButton = null;
    public LinearLayout buttonPanel = null;
    /**
     * Created in `onCreate` and used without a null check in `onDestroy`, so `onDestroy` relies on
     * `onCreate` having reached that point.
     */
    public ConfigHandler configHandler = null;
    public Thread waitConfigThread = null;
    public HwProgressBar progressBar = null;
    /**
     * Both flags start false and are set in `initFragments` before `updateFeedbackLayout` reads
     * them; a configuration change before that point lays out with both false and only logs an
     * error.
     */
    public boolean feedbackEnabled = false;
    public boolean onlineEnabled = false;
    /**
     * Keyed by fragment tag, which is also the key `onRoutesChanged` uses to route refreshes. It
     * is null until `initFragments`, and while null `onRoutesChanged` returns at once. Insertion
     * order decides the order the fragments are added to the function area.
     */
    public LinkedHashMap<String, UpdatableFragment> updatableFragments = null;
    /**
     * `emptyCount` and `loadedCount` are reset to zero in `initFragments`; each `onRoutesChanged`
     * call raises `loadedCount` by one and raises `emptyCount` only for a null or empty list.
     */
    public int emptyCount = 0;
    public int loadedCount = 0;
    /**
     * When true, the next time every fragment has reported, the swipe-refresh indicator is ended
     * and this flag is cleared.
     */
    public boolean refreshPending = false;
    public HwSwipeRefreshLayout swipeRefreshLayout = null;
    public LinearLayout noResultLayout = null;

    @Override
    public final void setBodyVisibility(int visibility) {
        findViewById(R.id.home).setVisibility(visibility);
    }

    /**
     * Hands the event to the gesture instrumentation before normal dispatch, and returns the
     * normal dispatch result unchanged.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Each call counts one finished load. Example with three fragments: if the first two report
     * empty lists, `loadedCount` never exceeds `emptyCount`, so the no-result layout keeps its
     * state. If the third is also empty, 3 == 3 == 3 and the layout becomes visible (0). If the
     * third has data, 3 > 2 and the layout is hidden (8).
     */
    @Override
    public final void onRoutesChanged(Class cls, List list) {
        if (this.updatableFragments == null) {
            return;
        }
        this.loadedCount++;
        if (list == null || list.size() == 0) {
            this.emptyCount++;
        }
        LinkedHashMap<String, UpdatableFragment> linkedHashMap = this.updatableFragments;
        if (linkedHashMap != null && this.loadedCount == linkedHashMap.size() && this.emptyCount == this.updatableFragments.size()) {
            this.noResultLayout.setVisibility(0);
        } else if (this.loadedCount > this.emptyCount) {
            this.noResultLayout.setVisibility(8);
        }
        // The class of the loaded data chooses which keyed fragment redraws; a type that matches
        // none of these four triggers no fragment refresh, but it still counts toward the totals.
        if (cls == CategoryBean.class) {
            this.updatableFragments.get("app_category").refreshUi();
        }
        if (cls == KnowledgeArticle.class) {
            this.updatableFragments.get("hot_ask").refreshUi();
        }
        if (cls == SupportDeviceInfo.class) {
            this.updatableFragments.get("device_category").refreshUi();
        }
        if (cls == ToolBarFragment.class) {
            this.updatableFragments.get("tool_bar").refreshUi();
        }
        // The progress bar is hidden (8) only once the number of reports equals the number of
        // fragments.
        if (this.loadedCount == this.updatableFragments.size()) {
            this.progressBar.setVisibility(8);
            if (this.refreshPending) {
                this.swipeRefreshLayout.notifyRefreshStatusEnd();
                this.refreshPending = false;
            }
        }
    }

    /**
     * Picks one of four button panels: single feedback, single online, side by side, or stacked.
     * The previous panel is hidden first so that only the panel chosen now is shown at the end.
     */
    public final void updateFeedbackLayout() {
        LinearLayout previousPanel = this.buttonPanel;
        if (previousPanel != null) {
            previousPanel.setVisibility(8);
        }
        int minButtonWidth = LayoutUtils.getMinButtonWidth(this);
        int maxButtonWidth = LayoutUtils.getMaxButtonWidth(this);
        boolean feedbackOn = this.feedbackEnabled;
        // The XOR is true when exactly one service is enabled, which selects a single-button panel
        // sized between the minimum and maximum button widths.
        if (feedbackOn ^ this.onlineEnabled) {
            if (feedbackOn) {
                this.buttonPanel = (LinearLayout) findViewById(com.dorbebex.research.R.id.buttonPanel_single_feedback);
                Button singleFeedbackButton = (Button) findViewById(com.dorbebex.research.R.id.btn_feedback_single);
                this.feedbackButton = singleFeedbackButton;
                singleFeedbackButton.setMaxWidth(maxButtonWidth);
                this.feedbackButton.setMinWidth(minButtonWidth);
            } else if (this.onlineEnabled) {
                this.buttonPanel = (LinearLayout) findViewById(com.dorbebex.research.R.id.buttonPanel_single_online);
                Button singleOnlineButton = (Button) findViewById(com.dorbebex.research.R.id.btn_online_single);
                this.onlineButton = singleOnlineButton;
                singleOnlineButton.setMaxWidth(maxButtonWidth);
                this.onlineButton.setMinWidth(minButtonWidth);
            }
        } else if (feedbackOn && this.onlineEnabled) {
            // Label precedence: an empty hotline gives an empty label, a corporate account gives
            // the email text, a URL value gives the online text, and otherwise the hotline text
            // resource is kept.
            String onlineText = getString(com.dorbebex.research.R.string.support_online_hotline);
            String hotlineValue = this.hotline;
            if (hotlineValue == null || hotlineValue.isEmpty()) {
                onlineText = "";
            } else if (GlobalConfig.isCorporateAccount()) {
                onlineText = getString(com.dorbebex.research.R.string.support_online_email);
            } else if (GlobalConfig.isUrlValue()) {
                onlineText = getString(com.dorbebex.research.R.string.online);
            }
            Paint textPaint = new TextPaint();
            textPaint.setTextSize(LayoutUtils.toPx(16.0f));
            // Usable text width is the minimum button width minus a 16-unit padding on each side.
            // Example: with `minButtonWidth` 300 px and `toPx(16f)` returning 48, the limit is 300
            // − 96 = 204 px, so a label measuring 210 px forces the stacked panel.
            int textAreaWidth = minButtonWidth - (LayoutUtils.toPx(16.0f) * 2);
            String feedbackText = getResources().getString(com.dorbebex.research.R.string.support_feedback);
            float limit = textAreaWidth;
            // Buttons are stacked vertically when either label does not fit side by side.
            if (textPaint.measureText(onlineText) > limit || textPaint.measureText(feedbackText) > limit) {
                this.buttonPanel = (LinearLayout) findViewById(com.dorbebex.research.R.id.buttonPanel_vertical);
                this.feedbackButton = (Button) findViewById(com.dorbebex.research.R.id.btn_feedback_vertical);
                this.onlineButton = (Button) findViewById(com.dorbebex.research.R.id.btn_online_vertical);
                this.feedbackButton.setMinWidth(minButtonWidth);
                this.feedbackButton.setMaxWidth(maxButtonWidth);
                this.onlineButton.setMinWidth(minButtonWidth);
                this.onlineButton.setMaxWidth(maxButtonWidth);
            } else {
                this.buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel);
                this.feedbackButton = (Button) findViewById(com.dorbebex.research.R.id.btn_feedback);
                this.onlineButton = (Button) findViewById(com.dorbebex.research.R.id.btn_online);
                // In the side-by-side panel both buttons get the same fixed width, so they stay
                // equal.
                this.feedbackButton.setWidth(minButtonWidth);
                this.onlineButton.setWidth(minButtonWidth);
            }
            this.onlineButton.setText(onlineText);
            // The label is read back from the button, and the sizing step is skipped when it is
            // empty.
            String shownOnlineText = (String) this.onlineButton.getText();
            String feedbackLabel = getResources().getString(com.dorbebex.research.R.string.support_feedback);
            if (!shownOnlineText.isEmpty()) {
                Paint measurePaint = new TextPaint();
                // This paint has no text size set, so it only compares the two labels' relative
                // widths. The runnable is posted to whichever button carries the wider label,
                // which makes it run after that button's pending layout.
                if (measurePaint.measureText(shownOnlineText) >= measurePaint.measureText(feedbackLabel)) {
                    this.onlineButton.post(new FeedbackButtonSizeRunnable(this, 3));
                } else {
                    this.feedbackButton.post(new FeedbackPostRunnable(this, 5));
                }
            }
        } else {
            Log.e("HomeActivity_Tag", "feedback and online service is not enable");
        }
        // `setAllCaps(false)` is applied to whichever button references are held, including ones
        // assigned by an earlier call when this call chose a single panel.
        Button feedbackBtn = this.feedbackButton;
        if (feedbackBtn != null) {
            feedbackBtn.setAllCaps(false);
        }
        Button onlineBtn = this.onlineButton;
        if (onlineBtn != null) {
            onlineBtn.setAllCaps(false);
        }
        // The "clipApp" SDK variant gets the alternate background and text colour on both buttons;
        // `setMagicButtonStyle` tolerates a null button.
        if ("clipApp".equals(GlobalConfig.sdkVersionName)) {
            setMagicButtonStyle(this.feedbackButton);
            setMagicButtonStyle(this.onlineButton);
        }
        // The chosen panel is made visible only after its buttons are configured. If neither
        // service is enabled, no panel is assigned, so the one hidden at the top stays hidden.
        LinearLayout panel = this.buttonPanel;
        if (panel != null) {
            panel.setVisibility(0);
        }
    }

    /**
     * The flags must be set before `updateFeedbackLayout`, because that method reads them.
     * Fragments already held by the `FragmentManager` (for example after the activity is
     * recreated) are collected by tag first. New fragments are created only when none were found,
     * and the counters are zeroed so the next round of `onRoutesChanged` reports starts fresh.
     */
    @RequiresApi(api = 26)
    public final void initFragments() {
        this.updatableFragments = new LinkedHashMap<>();
        ConcurrentHashMap<String, FunctionConfig> moduleConfig = GlobalConfig.extraConfigMap;
        boolean deviceCategoryShown = true;
        if (moduleConfig.containsKey("feedback")) {
            this.feedbackEnabled = moduleConfig.get("feedback").getEnable();
        }
        if (moduleConfig.containsKey("online_service")) {
            boolean onlineOn;
            String hotlineValue;
            // Online service counts as enabled only when its module is enabled and a non-empty
            // hotline exists; otherwise it is set to false even if the config enables it.
            if (moduleConfig.get("online_service").getEnable() && (hotlineValue = this.hotline) != null && !hotlineValue.isEmpty()) {
                onlineOn = true;
            } else {
                onlineOn = false;
            }
            this.onlineEnabled = onlineOn;
        }
        updateFeedbackLayout();
        FragmentManager fragmentManager = getFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof UpdatableFragment) {
                    this.updatableFragments.put(fragment.getTag(), (UpdatableFragment) fragment);
                }
            }
        }
        this.emptyCount = 0;
        this.loadedCount = 0;
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // The search fragment is replaced on every call rather than reused, and gets fresh
        // result-visibility and search listeners bound to this activity.
        if (moduleConfig.containsKey("search") && moduleConfig.get("search").getEnable()) {
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.stateListener = new SearchResultVisibilityListener(this);
            searchFragment.searchListener = new SearchCallback(this, searchFragment);
            beginTransaction.replace(com.dorbebex.research.R.id.ll_search_area, searchFragment, "search");
        }
        // Skipping creation when fragments were restored avoids adding a second copy under the
        // same tags.
        if (this.updatableFragments.isEmpty()) {
            if (moduleConfig.containsKey("device_category") && moduleConfig.get("device_category").getEnable()) {
                this.updatableFragments.put("device_category", CommonExtensions.createFragmentByTag(moduleConfig.get("device_category").getName()));
            } else {
                // When device categories are absent, the app category fragment is told not to show
                // its problem title. The cast to `CategoryFragment` assumes the configured name
                // creates that type.
                deviceCategoryShown = false;
            }
            if (moduleConfig.containsKey("app_category") && moduleConfig.get("app_category").getEnable()) {
                UpdatableFragment createFragmentByTag = CommonExtensions.createFragmentByTag(moduleConfig.get("app_category").getName());
                ((CategoryFragment) createFragmentByTag).showProblemTitle = deviceCategoryShown;
                this.updatableFragments.put("app_category", createFragmentByTag);
            }
            if (moduleConfig.containsKey("hot_ask") && moduleConfig.get("hot_ask").getEnable()) {
                this.updatableFragments.put("hot_ask", CommonExtensions.createFragmentByTag(moduleConfig.get("hot_ask").getName()));
            }
            // The tool bar is added only when the log module is enabled, `userInfo` has a
            // non-empty user id and access token, and a log path exists. Each failure logs its
            // reason and leaves the tool bar out.
            if (moduleConfig.containsKey("log")) {
                // The tool bar needs an enabled log module, complete user info and a log path.
                boolean logUploadAvailable = true;
                FunctionConfig logConfig = moduleConfig.get("log");
                if (logConfig != null && logConfig.getEnable()) {
                    SupportUserInfo userInfo = CacheDirProvider.userInfo;
                    if (userInfo != null && !SupportStringUtils.isEmpty(userInfo.getUserId()) && !SupportStringUtils.isEmpty(userInfo.getAccessToken())) {
                        if (SupportStringUtils.isEmpty(CacheDirProvider.getLogPath())) {
                            Log.i("HomeActivity_Tag", "App log path is empty.");
                            logUploadAvailable = false;
                        }
                    } else {
                        Log.i("HomeActivity_Tag", "UserInfo is not complete.Can't get userId or accessToken.");
                        logUploadAvailable = false;
                    }
                } else {
                    Log.i("HomeActivity_Tag", "Log upload function not enable.");
                    logUploadAvailable = false;
                }
                if (logUploadAvailable) {
                    this.updatableFragments.put("tool_bar", CommonExtensions.createFragmentByTag("tool_bar"));
                }
            }
            // The fragments are added in map order under their keys as tags, which is how a
            // restored activity finds them again.
            for (Map.Entry<String, UpdatableFragment> entry : this.updatableFragments.entrySet()) {
                beginTransaction.add(com.dorbebex.research.R.id.function_area, (Fragment) entry.getValue(), entry.getKey());
            }
        }
        // The transaction is committed even when it only carries the search replacement or nothing
        // at all.
        beginTransaction.commit();
    }

    public final void setMagicButtonStyle(Button button) {
        if (button != null) {
            button.setBackground(getResources().getDrawable(com.dorbebex.research.R.drawable.feedback_btn_bg));
            button.setTextColor(getResources().getColor(com.dorbebex.research.R.color.magic_color_11_600));
        }
    }

    /**
     * Opens `SuggestionsActivity` with "isFromHome" set to true.
     */
    public void jumpFeedbackOnclick(View view) {
        Intent intent = new Intent(this, SuggestionsActivity.class);
        intent.putExtra("isFromHome", true);
        startActivity(intent);
    }

    /**
     * Re-runs the panel choice because a width change can change which panel fits, then adapts the
     * main content layout to the new configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateFeedbackLayout();
        LayoutUtils.adjustLayout(configuration, findViewById(com.dorbebex.research.R.id.main_content_view));
    }

    @Override
    @RequiresApi(api = 26)
    public final void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        setContentView(com.dorbebex.research.R.layout.support_activity_home);
        // The hotline is read before any layout or click handling that depends on it.
        this.hotline = GlobalConfig.getUserAccount();
        this.noResultLayout = (LinearLayout) findViewById(com.dorbebex.research.R.id.no_result_found);
        setToolbarTitle(getString(com.dorbebex.research.R.string.help));
        this.progressBar = (HwProgressBar) findViewById(com.dorbebex.research.R.id.ota_progressbar);
        HwSwipeRefreshLayout hwSwipeRefreshLayout = (HwSwipeRefreshLayout) findViewById(com.dorbebex.research.R.id.swipeLayout);
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
        hwSwipeRefreshLayout.setCallback(new RefreshCallback(this));
        // The loading indicator is shown only when both `appId` and `channelId` are set;
        // `onRoutesChanged` hides it again.
        if (!TextUtils.isEmpty(GlobalConfig.appId) && !TextUtils.isEmpty(GlobalConfig.channelId)) {
            this.progressBar.setVisibility(0);
        }
        this.configHandler = new ConfigHandler(this);
        // Joins the configuration thread and then posts message 1, so `initFragments` runs on the
        // handler's thread rather than this worker. An interrupt, as sent from `onDestroy`, ends
        // the thread without posting anything.
        this.waitConfigThread = new Thread("waitConfigThread") {
            @Override
            public void run() {
                super.run();
                try {
                    SupportStartActivity.configInitThread.join();
                } catch (InterruptedException e) {
                    return;
                }
                HomeActivity.this.configHandler.sendMessage(HomeActivity.this.configHandler.obtainMessage(1));
            }
        };
        Thread thread = SupportStartActivity.configInitThread;
        // Three cases: if the configuration thread has already terminated, fragments are built
        // right away; if it exists but is unfinished, the waiter starts; with no configuration
        // thread at all, the activity closes.
        if (thread != null && thread.getState() == Thread.State.TERMINATED) {
            initFragments();
        } else if (SupportStartActivity.configInitThread != null) {
            this.waitConfigThread.start();
        } else {
            finish();
        }
        LayoutUtils.applyLayout(this, findViewById(com.dorbebex.research.R.id.main_content_view));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Hides the progress bar, drops any queued message 1, and interrupts the waiter, so fragments
     * are not built for a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.progressBar.setVisibility(8);
        this.configHandler.removeMessages(1);
        this.waitConfigThread.interrupt();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * With a non-empty hotline, a corporate account opens the email tips screen, a URL value opens
     * it in `WebViewActivity` titled with the online text, and any other value is dialled.
     */
    public void onlineOnClick(View view) {
        if (this.hotline != null && !this.hotline.isEmpty()) {
            if (GlobalConfig.isCorporateAccount()) {
                startActivity(new Intent(this, EmailTipsActivity.class));
            } else if (GlobalConfig.isUrlValue()) {
                String string = getString(com.dorbebex.research.R.string.online);
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", this.hotline);
                intent.putExtra("titleName", string);
                startActivity(intent);
            } else {
                Intent intent2 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.hotline));
                // 268435456 is `Intent.FLAG_ACTIVITY_NEW_TASK`.
                intent2.setFlags(268435456);
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    Log.e("HomeActivity_Tag", "No Activity found to handle Intent { act=android.intent.action.DIAL }");
                    Object[] formatArgs = {this.hotline};
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putInt("type", 4);
                        bundle.putString("message", getString(com.dorbebex.research.R.string.support_hotline_call_tips, formatArgs));
                    } catch (BadParcelableException e2) {
                        Log.e("HomeActivity_Tag", "showMagicDialog: bundle catch BadParcelableException! hotline tips");
                    }
                    SupportDialogFragment supportDialogFragment = new SupportDialogFragment();
                    supportDialogFragment.setArguments(bundle);
                    supportDialogFragment.show(getFragmentManager(), "Dialog-Hotline");
                }
            }
        } else {
            // A missing hotline only produces an error log; no screen is opened.
            Log.e("HomeActivity_Tag", "在线客服渠道加载失败！||未配置该国家客服渠道！");
        }
    }

    /**
     * Holds the activity only through a `WeakReference`. It acts on message 1 alone and calls
     * `initFragments` only while the activity is not destroyed. Any exception, including one
     * thrown inside `initFragments`, is caught and logged, so the message handling itself never
     * throws.
     */
    @NBSInstrumented
    public static final class ConfigHandler extends Handler {
        public static final int MESSAGE_CONFIG_GET_FINISH = 1;
        public transient NBSRunnableInspect nbsHandler;
        private WeakReference<HomeActivity> activityWeakReference;

        public ConfigHandler(HomeActivity homeActivity) {
            this.nbsHandler = new NBSRunnableInspect();
            this.activityWeakReference = new WeakReference<>(homeActivity);
        }

        @Override
        @RequiresApi(api = 26)
        public void handleMessage(@NonNull Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                if (message.what == 1) {
                    if (!this.activityWeakReference.get().isDestroyed()) {
                        this.activityWeakReference.get().initFragments();
                    }
                }
            } catch (Exception e) {
                Log.e("HomeActivity_Tag", "exception during ConfigHandler resolve message MESSAGE_CONFIG_GET_FINISH:initComponentsWithConfig");
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
