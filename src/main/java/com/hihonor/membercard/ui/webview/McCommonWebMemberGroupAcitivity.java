/*
 * Shows a member-growth web page whose toolbar and status bar take a colour picked from the
 * membership level, with an end-of-bar button that opens the growth URL in a plain
 * McCommonWebActivity. The growth URL comes from the launching intent's "growthUrl" extra in
 * onCreate, or from AccountState.cache on the first button click. Two flags that WebViewJsBridge
 * sets on the activity drive reloads: isIsRefreshData makes onResume reload the page, and
 * isIsCurrentPageRefresh makes jump reload instead of opening a link. overrideUrlLoading sends
 * URLs matched by CookieRegexUtil.isJumpUrl to jump, and the lifecycle, key and touch overrides
 * wrap the superclass calls in instrumentation hooks.
 */
package com.hihonor.membercard.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ActionRunnable;
import unnamed.AccountState;
import unnamed.CookieRegexUtil;
import unnamed.DisplayUtils2;
import unnamed.MemberCardUtils;
import unnamed.LoginClickCallback;
import unnamed.McCardLogger;
import unnamed.MemberGroupHolder;
import unnamed.ToastHelper;

/**
 * 会员成长值网页
 */
@NBSInstrumented
public class McCommonWebMemberGroupAcitivity extends McCommonWebActivity {
    /**
     * Found in initCustomActionBar and null before that, so setActionBartColor returns early if it
     * runs first.
     */
    private HwImageView btnEnd;
    /**
     * Filled from the intent in onCreate, otherwise fetched on the first click and kept for later
     * clicks.
     */
    private String growthUrl;
    /**
     * Kept so the anonymous click listener can pass the activity as a Context.
     */
    private Activity activity = this;

    private void lambdaSetActionBarColor() {
        setActionBartColor();
    }

    /**
     * Both parameters are ignored; posting to mHandler runs the recolour later on the handler's
     * thread instead of inline.
     */
    private void lambdaPostRefresh(int i,Object o){
        mHandler.post(() -> invokeSetActionBarColor(this));
    }

    //调用静态方法
    public static void invokeSetActionBarColor(McCommonWebMemberGroupAcitivity activity){
        activity.lambdaSetActionBarColor();
    }
    public static void invokePostRefreshTask(McCommonWebMemberGroupAcitivity activity){
       activity.lambdaPostRefresh(-1,null);
    }



    /**
     * The card background is the default colour; it is replaced only when the end icon is shown
     * and the level is 0, 1 or 2. Example: isEndIconShow true with membershipLevel 1 picks
     * growth_webone_bg_color, while level 5 or a hidden icon keeps magic_color_bg_cardview. The
     * chosen resource then paints the toolbar, if the layout has one, and the status bar.
     */
    private void setActionBartColor() {
        if (btnEnd == null) {
            return;
        }
        int resId = R.color.magic_color_bg_cardview;
        // Visibility follows isEndIconShow on every call, so a later call can hide the button
        // again.
        btnEnd.setVisibility(isEndIconShow ? View.VISIBLE : View.GONE);
        if (isEndIconShow) {
            // 按会员等级选择标题栏背景色
            switch (membershipLevel) {
                case 0:
                    resId = R.color.growth_webzero_bg_color;
                    break;
                case 1:
                    resId = R.color.growth_webone_bg_color;
                    break;
                case 2:
                    resId = R.color.growth_webtwo_bg_color;
                    break;
                default:
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(resId));
        }

        MemberCardUtils.setStatusBarColor(this, ContextCompat.getColor(this, resId));
    }



    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        McCardLogger.logWithArgs("CommonWebMemberGroupAcitivity", "onResume()");
        // The flag is cleared before reloading, so one JS request gives one reload, not a reload
        // on every later resume.
        if (null != mWebView && isIsRefreshData) {
            McCardLogger.logWithArgs("CommonWebMemberGroupAcitivity", "onResume WebView.reload()");
            isIsRefreshData = false;
            mWebView.reload();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public int[] getContentViewIds() {
        // Returns an empty array, so no extra content view ids are supplied.
        return new int[0];
    }


    @Override
    public void initCustomActionBar() {
        super.initCustomActionBar();
        // Looked up inside mActionBarView once the superclass has built the bar; the cast expects
        // btn_end to be an HwImageView.
        btnEnd = (HwImageView) DisplayUtils2.findViewCached(R.id.btn_end, mActionBarView);
        btnEnd.setOnClickListener(new LoginClickCallback() {
            @Override
            public final void onClicked() {
                // When offline, a click only shows a toast and opens nothing.
                if (!MemberCardUtils.isNetworkAvailable(activity)) {
                    ToastHelper.showToast(R.string.network_error);
                } else {
                    // If neither the intent nor the account cache gives a URL, the click does
                    // nothing.
                    if (TextUtils.isEmpty(growthUrl)) {
                        growthUrl = AccountState.cache.getGradeLevelUrl();
                    }
                    if (!TextUtils.isEmpty(growthUrl)) {
                        Intent intent = new Intent(activity, McCommonWebActivity.class);
                        intent.putExtra("url", growthUrl);
                        startActivity(intent);
                    }
                }
            }
        });
        // The colour can be applied only now that btnEnd exists; earlier calls stop at the null
        // check.
        setActionBartColor();
    }


    @Override
    public void onPageFinish() {
        super.onPageFinish();
    }

    /**
     * 跳转某个界面，如果当前页面需要刷新则重新加载，否则按链接打开新页面
     *
     * @param jumpUrl 需要跳转的url
     */
    private void jump(String jumpUrl) {
        // Reloading takes priority over navigating: once the page has asked for a refresh through
        // setRefreshPage, the flag is used up and the URL is ignored.
        McCardLogger.logSerializable("CommonWebMemberGroupAcitivity jump, isIsCurrentPageRefresh:" + isIsCurrentPageRefresh);
        if (null != mWebView && isIsCurrentPageRefresh) {
            McCardLogger.logWithArgs("CommonWebMemberGroupAcitivity", "onResume WebView.reload()");
            isIsCurrentPageRefresh = false;
            mWebView.reload();
        } else {
            // Personal-rights portal links pass 70 to openUrl, and every other jump URL passes 82.
            if (jumpUrl.contains("h5/myPortal/personalRights")) {
                CookieRegexUtil.openUrl(70, this, jumpUrl, "IN");
            } else {
                CookieRegexUtil.openUrl(82, this, jumpUrl, "IN");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean overrideUrlLoading(String url) {
        // A null or empty URL returns false and leaves loading to the WebView; a jump URL is
        // handled here and returns true.
        if (!TextUtils.isEmpty(url)) {
            if (CookieRegexUtil.isJumpUrl(url)) {
                jump(url);
                return true;
            } else {
                return super.overrideUrlLoading(url);
            }

        } else {
            return false;
        }
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only a non-empty extra sets growthUrl, so an empty extra leaves the cache fallback in
        // place.
        if (null != intent && !TextUtils.isEmpty(intent.getStringExtra("growthUrl"))) {
            growthUrl = intent.getStringExtra("growthUrl");
        }
        // Registers a MemberGroupHolder built around this activity as the action listener.
        setActionListener(new MemberGroupHolder(this));
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
