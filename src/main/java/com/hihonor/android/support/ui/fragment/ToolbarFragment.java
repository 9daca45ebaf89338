/*
 * Shows the support toolbar as a paged menu of entries kept in a static list shared by every
 * instance. The only entry this class adds is log upload, and only when isLogUploadAvailable
 * passes. onCreate adds that entry if it is absent, and onCreateView builds the page menu,
 * indicator and holder factory and reports the list to BaseActivity.onRoutesChanged. loadData
 * rebuilds and reports the list, refreshUi draws it using the views from onCreateView, and
 * onDestroy empties the shared list.
 */
package com.hihonor.android.support.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.android.support.view.IndicatorView;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import unnamed.CacheDirProvider;
import unnamed.FunctionConfig;
import unnamed.GlobalConfig;
import unnamed.SupportStringUtils;
import unnamed.ToolBarFragment;
import unnamed.SupportUserInfo;

@NBSInstrumented
public class ToolbarFragment extends UpdatableFragment<ToolBarFragment> {

    /**
     * Static, so it outlives any single fragment and is shared by all instances until an onDestroy
     * clears it.
     */
    public static final ArrayList<ToolBarFragment> entrances = new ArrayList<>();

    public PageMenuLayout pageMenuLayout;

    public IndicatorView indicatorView;

    public ToolbarHolderFactory pageHolderFactory;

    public FunctionConfig logUploadConfig;

    public SupportUserInfo userInfo;

    public View toolbarTitleView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        userInfo = CacheDirProvider.userInfo;
        logUploadConfig = (FunctionConfig) GlobalConfig.extraConfigMap.get("log");
        // isShown stops a recreated fragment from adding a second log upload entry to the shared
        // list.
        boolean isShown = false;
        for (int i = 0; i < entrances.size(); i++) {
            if ("log_upload" == entrances.get(i).getKey()) {
                isShown = true;
            }
        }
        // Add log upload entrance
        if (isLogUploadAvailable() && !isShown) {
            Log.i("ToolbarFragment","log upload shown");
            ToolBarFragment toolLogUpload = new ToolBarFragment();
            toolLogUpload.setTitle(getString(R.string.support_log_upload_title));
            toolLogUpload.prepare();
            entrances.add(toolLogUpload);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, viewGroup);
        View inflate = layoutInflater.inflate(R.layout.fragment_toolbar, viewGroup, false);
        toolbarTitleView = inflate.findViewById(R.id.toolbar_title);
        // The section title is set to the tool string only when log upload is available.
        if (isLogUploadAvailable()) {
            TextView textView = inflate.findViewById(R.id.tv_toolbar_title);
            textView.setText(getString(R.string.support_tool));
        }
        // Indicator dot
        indicatorView = inflate.findViewById(R.id.main_home_entrance_indicator);
        pageMenuLayout = inflate.findViewById(R.id.pagemenu);
        pageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps the highlighted indicator dot on the page being shown.
                indicatorView.setCurrentIndicator(i);
            }
        });
        // Page menu holder factory
        pageHolderFactory = new ToolbarHolderFactory(this);
        // The host activity must be a BaseActivity; it is told the current entries for the
        // ToolBarFragment routes.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onRoutesChanged(ToolBarFragment.class, entrances);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return inflate;
    }

    @Override
    public final void refreshUi() {
        // With no entries, the title and indicator are hidden, but the page menu still receives
        // the empty list.
        if (entrances == null || entrances.size() == 0) {
            toolbarTitleView.setVisibility(View.GONE);
            pageMenuLayout.setEntries(entrances, pageHolderFactory);
            indicatorView.setVisibility(View.GONE);
            return;
        }
        toolbarTitleView.setVisibility(View.VISIBLE);
        pageMenuLayout.setEntries(entrances, pageHolderFactory);
        // Dots appear only when there is more than one page. For example, with 3 pages, 3 dots
        // show and the first is selected.
        if (pageMenuLayout.getPageCount() > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setIndicatorCount(pageMenuLayout.getPageCount());
            indicatorView.setCurrentIndicator(0);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void loadData() {
        // Clearing first means the list afterwards holds at most the one log upload entry.
        entrances.clear();
        if (isLogUploadAvailable()) {
            Log.i("ToolbarFragment","log upload shown");
            ToolBarFragment logUpload = new ToolBarFragment();
            // When isDetached() is true, the entry is still added, but without a title.
            if (!isDetached()) {
                // Set title
                logUpload.setTitle(getString(R.string.support_log_upload_title));
            }
            logUpload.prepare();
            entrances.add(logUpload);
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onRoutesChanged(ToolBarFragment.class, entrances);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Because the list is static, destroying any instance empties it for all of them;
        // super.onDestroy also cancels the base class's tasks.
        if (entrances != null) {
            entrances.clear();
        }
    }

    @Override
    public final void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * The checks run in order: the "log" config must exist and be enabled, the user needs a
     * non-empty id and access token, and the log path must be non-empty. The first check that
     * fails logs its reason and returns false.
     */
    public final boolean isLogUploadAvailable() {
        if (logUploadConfig == null || !logUploadConfig.getEnable()) {
            Log.i("ToolbarFragment","Log upload function not enable.");
            return false;
        }
        if (this.userInfo == null || SupportStringUtils.isEmpty(this.userInfo.getUserId()) || SupportStringUtils.isEmpty(this.userInfo.getAccessToken())) {
            Log.i("ToolbarFragment","UserInfo is not complete.Can't get userId or accessToken.");
            return false;
        }
        if (SupportStringUtils.isEmpty(CacheDirProvider.getLogPath())) {
            Log.i("ToolbarFragment","App log path is empty.");
            return false;
        }
        return true;
    }

    @Override
    public final void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
