/*
 * The androidx Fragment form of the bar manager. It replays activity-created, configuration,
 * resume and destroy-view events onto its BarRunnable, creates that BarRunnable lazily through its
 * two get methods, and hands out the helper inside. One BarRunnable lives per fragment until
 * onDestroyView releases it, and the next get call then builds a fresh one. The remaining
 * overrides report lifecycle events to the tracking helper.
 */
package com.dorbebex.health.library.util.immersionbar;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用于通知栏和虚拟导航栏的Fragment
 */
public final class SupportRequestBarManagerFragment extends Fragment {

    /**
     * The arguments are used only when no BarRunnable exists. A first call get(a, d) builds one
     * for activity a, and a later get(b, null) returns that same helper, still built for a.
     */
    public unnamed.ImmersionBarImpl get(Activity activity, android.app.Dialog dialog) {
        if (immersionBar == null) {
            immersionBar = new unnamed.BarRunnable(activity, dialog);
        }
        // Returns whatever barHelper the BarRunnable holds, and the callbacks below check it for
        // null before use.
        return immersionBar.barHelper;
    }

    /**
     * Follows the same lazy rule as the activity overload but builds from an arbitrary object. A
     * BarRunnable made by either overload is reused by both.
     */
    public unnamed.ImmersionBarImpl get(Object object) {
        if (immersionBar == null) {
            immersionBar = new unnamed.BarRunnable(object);
        }
        return immersionBar.barHelper;
    }

    /**
     * The field is null before the first get and after onDestroyView. Because it is public, it can
     * also be assigned directly.
     */
    public unnamed.BarRunnable immersionBar;

    public SupportRequestBarManagerFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionBar != null) {
            // Pushes the configuration that is current when the activity is created, so a bar set
            // up earlier through get is adjusted before any change event.
            immersionBar.onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionBar != null) {
            if (immersionBar.barHelper == null) {
                return;
            }
            // The helper's listener is cancelled before newConfig is passed on.
            immersionBar.barHelper.cancelListener();
            immersionBar.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (immersionBar != null) {
            immersionBar.release();
            // Clearing the field lets a get after the view is recreated build a new BarRunnable
            // rather than return the released one.
            immersionBar = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersionBar != null) {
            if (immersionBar.barHelper == null) {
                return;
            }
            //重新获取状态栏信息
            immersionBar.barHelper.barConfig = new unnamed.StatusBarInfo(immersionBar.barHelper.activity);
            //判断状态栏高度有无变化并重新赋值
            if (!immersionBar.barHelper.isFragment || immersionBar.barHelper.forceRefresh) {
                // A fragment helper keeps its stored height unless forceRefresh is set, while a
                // helper with isFragment false takes the new height.
                immersionBar.barHelper.statusBarHeight = immersionBar.barHelper.barConfig.statusBarHeight;
            }
            if (immersionBar.barHelper.destroyed) {
                //如果标记Destroyed为TRUE,就不继续执行以下操作
                return;
            }
            //判断是否全面屏手机
            if (unnamed.DeviceTextUtils.isEmotionUi3() && immersionBar.barHelper.isFragment && immersionBar.barHelper.barParams != null && immersionBar.barHelper.barParams.isFullScreenEmotion) {
                //界面刷新，重新适配
                immersionBar.barHelper.init();
            } else {
                //普通情况
                if (immersionBar.barHelper.isFragment && immersionBar.barHelper.barParams != null && immersionBar.barHelper.barParams.showFlag != unnamed.BarShowFlag.FLAG_SHOW_BAR) {
                    // This refresh is reached only for fragment helpers outside the isEmotionUi3
                    // full-screen case, and only when showFlag differs from FLAG_SHOW_BAR.
                    immersionBar.barHelper.refreshBar();
                }
            }
        }
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tracking overrides keep super first, so the fragment's own state is updated before
        // the event is reported.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        // The pause is reported only after the framework's own pause handling has run.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
