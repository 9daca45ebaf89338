/*
 * Shows a paged list of problems for one product category. onCreate reads the category code and
 * name from the launching intent, builds the list, pull-to-refresh and an optional search
 * fragment, then calls loadPage for page 1. loadPage starts a FindProblemKnowTask for the current
 * pageNum, and each result comes back through onRoutesChanged, which replaces the list on page 1,
 * appends on later pages and drives the adapter's load-more footer. pageNum, pullFresh and
 * loadTask are public state, and the listeners built in onCreate receive this activity.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.hihonor.android.support.adapter.LoadMoreAdapter;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.view.CustomDecoration;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ProblemListSearchStateListener;
import unnamed.ProblemListSearchListener;
import unnamed.CallbackAdapter;
import unnamed.GlobalConfig;
import unnamed.FunctionConfig;
import unnamed.LayoutUtils;
import unnamed.ProblemListRefreshCallback;
import unnamed.FindProblemKnowTask;
import unnamed.ProblemListLoadMoreListener;

/**
 * 二级页面
 */
@NBSInstrumented
public class ProblemListActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public final LinkedList mCacheProblemList = new LinkedList<>();

    /**
     * Holds every loaded row in display order: cleared and refilled when page 1 arrives, extended
     * for each later page, so it matches what the adapter shows.
     */
    public final ArrayList mCurrentItemList = new ArrayList<>();

    public LoadMoreAdapter adapter = null;

    public RecyclerView recyclerView;

    public HwProgressBar progressBar;

    /**
     * The request in flight or last finished. loadPage only replaces it once it is null or
     * FINISHED, and onRoutesChanged reads its total page count, so it must be set before any
     * result arrives.
     */
    public FindProblemKnowTask loadTask;

    /**
     * 二级分类code
     **/
    public String productCategoryCode;
    /**
     * 二级分类名称
     **/
    public String productCategoryName;

    public String type;    // 为 d 时使用另一种查询任务

    public HwSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Checked and reset by onRoutesChanged, which then ends the swipe-refresh indicator; while
     * false, a result leaves that indicator alone.
     */
    public boolean pullFresh = false;

    /**
     * One-based page given to the next task; a result for page 1 replaces the list, and any higher
     * page is appended.
     */
    public int pageNum = 1;

    public LinearLayout noResultView;

    public SearchFragment searchFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list);
        // 从上个页面取出二级分类编码、名称和类型
        try {
            // Absent extras come back as null, and the catch only logs, so the code, name and type
            // can all stay null and the toolbar title is then set from null.
            productCategoryCode = getIntent().getStringExtra("productCategoryCode");
            productCategoryName = getIntent().getStringExtra("productCategoryName");
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            Log.e("ProblemActivity", "onCreate() Exception : get params from intent error");
        }
        noResultView = findViewById(R.id.no_result_found);
        setToolbarTitle(productCategoryName);
        progressBar = findViewById(R.id.ota_progressbar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Visible from here until the first result, success or failure, reaches onRoutesChanged.
        progressBar.setVisibility(View.VISIBLE);

        ConcurrentHashMap extraConfigMap = GlobalConfig.extraConfigMap;
        // The search area is added only when the global config has a "search" entry whose
        // getEnable() is true; otherwise searchFragment stays null.
        if (extraConfigMap.containsKey("search") && ((FunctionConfig) extraConfigMap.get("search")).getEnable()) {
            searchFragment = new SearchFragment();
            searchFragment.stateListener = new ProblemListSearchStateListener(this);
            searchFragment.searchListener = new ProblemListSearchListener(this, searchFragment);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.ll_search_area_local, searchFragment, "search");
            transaction.commit();
        }

        swipeRefreshLayout.setCallback(new ProblemListRefreshCallback(this));

        //1.初始化列表
        recyclerView = findViewById(R.id.rv_problem_list);

        //2.创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        //3.创建分隔线
        CustomDecoration decoration = new CustomDecoration(this, DividerItemDecoration.VERTICAL, false);
        // A color resource is loaded as the divider drawable, so the divider takes that color.
        decoration.setDrawable(ContextCompat.getDrawable(this, R.color.magic_support_color_divider_horizontal));
        recyclerView.addItemDecoration(decoration);

        // 4.初始化adapter
        adapter = new LoadMoreAdapter();

        adapter.setOnItemClickListener(new CallbackAdapter(this));

        // The load-more listener receives this activity, and enabling it here lets the footer
        // request further pages once the first page has arrived.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new ProblemListLoadMoreListener(this));
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        //6.设置布局管理器
        recyclerView.setLayoutManager(layoutManager);

        //7.设置adapter
        recyclerView.setAdapter(adapter);

        // Adjusts the main content view for the current screen; onConfigurationChanged repeats
        // this when the configuration changes.
        LayoutUtils.updateLayout(this, findViewById(R.id.main_content_view));

        // Reset before the first request so that onRoutesChanged treats the result as a fresh
        // list.
        pageNum = 1;
        loadPage();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public final void loadPage() {
        // A call made while the previous request is still pending or running is dropped, not
        // queued, so rapid refresh or load-more triggers never start two overlapping page
        // requests; each request asks for 20 items.
        if (loadTask == null || loadTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            // A device entry ("d") and a category both list the problems of their category code.
            loadTask = new FindProblemKnowTask(
                    this, productCategoryCode, 20, true, pageNum);
            // An AsyncTask instance runs only once, which is why a new task is built for every
            // page.
            loadTask.execute();
        }
    }

    @Override
    public final void setBodyVisibility(int visibility) {
        findViewById(R.id.problems).setVisibility(visibility);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // This override and the other lifecycle and key overrides below wrap the superclass call
        // in instrumentation hooks and keep the default behaviour.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onRoutesChanged(Class cls, List data) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (pullFresh) {
            pullFresh = false;
            swipeRefreshLayout.notifyRefreshStatusEnd();
        }

        // A null list means the request failed. The footer shows its failure state, while the
        // rows, mCurrentItemList and the no-result view stay as they were.
        if (data == null) {
            adapter.getLoadMoreModule().loadMoreFail();
            return;
        }

        if (pageNum == 1) {
            adapter.setList(data);
            mCurrentItemList.clear();
        } else {
            adapter.addData(data);
        }
        mCurrentItemList.addAll(data);

        // Loading stops when a page comes back empty or the last page is reached, e.g. pageNum 3
        // with getTotalPage() 3; false is passed to loadMoreEnd rather than true.
        if (data.size() == 0 || pageNum == loadTask.getTotalPage()) {
            adapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            // Complete lets the footer accept another load request; the full-page check runs
            // only after the status has changed.
            loadMoreModule.loadMoreComplete();
            loadMoreModule.checkDisableLoadMoreIfNotFullPage();
        }
        // 未返回任何数据时进行提示
        if (pageNum == 1 && noResultView != null) {
            // Only a page-1 result decides the empty hint, so an empty later page never hides rows
            // that are already loaded.
            noResultView.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clears the rows and cached problems and resets paging, then cancels a request that is
        // still running, interrupting its thread, so that it does not report into a destroyed
        // screen.
        adapter.setList(null);
        mCacheProblemList.clear();
        pageNum = 1;
        if (loadTask != null && !loadTask.isCancelled() && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    // 配置变化时调整布局
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the content layout for the new configuration without rebuilding the list.
        LayoutUtils.updateLayoutForConfiguration(newConfig, findViewById(R.id.main_content_view));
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
}
