/*
 * An android.app.Fragment that holds a BarRunnable and replays lifecycle events onto it. Through
 * these callbacks, the status and navigation bar setup follows the host's creation, configuration
 * changes, resumes and view destruction. The immersionBar field is assigned from outside and stays
 * null until then. Every bar callback returns early while it is null. The remaining overrides only
 * forward events to the fragment tracking helper.
 */
package com.dorbebex.health.library.util.immersionbar;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用于通知栏和虚拟导航栏的Fragment
 */
public final class RequestBarManagerFragment extends Fragment {

    /**
     * This field is public and mutable: whoever attaches the fragment assigns it, and
     * onDestroyView resets it to null after release.
     */
    public unnamed.BarRunnable immersionBar;

    public RequestBarManagerFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionBar == null) {
            return;
        }
        // Pushes the configuration that is current once the activity exists, so the bar state is
        // set before any change event arrives.
        immersionBar.onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionBar == null) {
            return;
        }
        if (immersionBar.barHelper == null) {
            return;
        }
        // Cancels the helper's listener first and then passes newConfig on. This path needs a
        // non-null barHelper.
        immersionBar.barHelper.cancelListener();
        immersionBar.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (immersionBar == null) {
            return;
        }
        immersionBar.release();
        // Nulling the field after release makes later callbacks on this fragment do nothing
        // instead of touching the released object.
        immersionBar = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersionBar == null) {
            return;
        }
        if (immersionBar.barHelper == null) {
            return;
        }
        //重新获取状态栏信息
        immersionBar.barHelper.barConfig = new unnamed.StatusBarInfo(immersionBar.barHelper.activity);
        //判断状态栏高度有无变化并重新赋值
        if (!immersionBar.barHelper.isFragment || immersionBar.barHelper.forceRefresh) {
            // Only a helper with isFragment false, or one marked forceRefresh, takes the freshly
            // read height. Any other fragment helper keeps its stored height.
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
                // Refreshes only fragment helpers whose params ask for something other than
                // FLAG_SHOW_BAR. The isEmotionUi3 full-screen case above re-runs init instead.
                immersionBar.barHelper.refreshBar();
            }
        }
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each tracked override calls super first and then reports the same event to the tracking
        // helper.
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
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

}
