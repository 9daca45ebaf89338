/*
 * Runs a search from the query, category and order passed in the intent and lists the results.
 * onCreate reads those values, fills in a default search base URL if none is set globally,
 * attaches a search fragment seeded with the query, builds the list, then calls startSearch.
 * startSearch clears the list and launches a SearchRequestTask for the current field values, and
 * its result arrives through onRoutesChanged, which fills the adapter and shows or hides the
 * no-result view. Because startSearch reads the public fields each time it is called, changing
 * them and calling it again runs a new search.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.view.CustomDecoration;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchResultSearchListener;
import unnamed.SchemaMessages;
import unnamed.SearchRequestTask;
import unnamed.ItemClickListener;
import unnamed.SearchResultItem;
import unnamed.GlobalConfig;
import unnamed.LayoutUtils;
import unnamed.SearchResultStateListener;
import unnamed.SearchCancelHandler;

/**
 * 搜索结果页面
 */
@NBSInstrumented
public class SearchResultActivity extends BaseActivity {
    // 查询内容
    public String query;
    // 查询分类
    public String category;
    // 排序
    public String order;
    // 无结果提示
    public LinearLayout noResultView;
    // 搜索任务
    public SearchRequestTask searchTask;
    // 结果列表
    public RecyclerView recyclerView;
    // 适配器对象
    public BaseQuickAdapter<SearchResultItem, BaseViewHolder> adapter;

    public SearchFragment searchFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Log.i("SearchResultActivity", "SEARCH_RESULT_VIEW_ON_CREATE");
        System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // 读取查询参数
        try {
            // Missing extras come back as null. Only a failure here makes query fall back to an
            // empty string, and category and order keep whatever was read before it.
            Intent intent = getIntent();
            query = intent.getStringExtra("q");
            category = intent.getStringExtra("c");
            order = intent.getStringExtra("o");
        } catch (Exception e) {
            SchemaMessages.logException(e, new StringBuilder("获取待查询参数失败 "), "SearchResultActivity");
            query = "";
        }

        // 未配置时使用默认搜索地址
        if (GlobalConfig.searchBaseUrl == null) {
            // Written to the shared GlobalConfig only when it is unset, so a base URL configured
            // before this screen opens takes precedence over the resource default.
            GlobalConfig.searchBaseUrl = getString(R.string.support_search_base_url);
        }

        // The field is null on every new activity instance, so each onCreate builds and attaches a
        // fresh fragment.
        if (searchFragment == null) {
            // 设置 搜索区域
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            searchFragment = new SearchFragment();
            Bundle arguments = new Bundle();
            // The fragment receives the current query under "query" and a "cancel" flag of true,
            // together with state, cancel and search listeners that are all bound to this
            // activity.
            arguments.putString("query", query);
            arguments.putBoolean("cancel", true);
            searchFragment.setArguments(arguments);
            searchFragment.stateListener = new SearchResultStateListener(this);
            searchFragment.cancelCallback = new SearchCancelHandler(this);
            searchFragment.searchListener = new SearchResultSearchListener(this);
            transaction.replace(R.id.ll_search_area, searchFragment, "search_view");
            transaction.commit();
        }

        // 无结果提示
        noResultView = findViewById(R.id.no_result_found);

        // Sets the toolbar to a fixed string resource rather than to the query.
        setToolbarTitle(getString(R.string.support_search_res_title));

        //1.初始化列表
        recyclerView = findViewById(R.id.rv_search_result_list);

        //2.创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        //3.创建分隔线
        CustomDecoration decoration = new CustomDecoration(
                this, DividerItemDecoration.VERTICAL, false);
        decoration.setDrawable(
                ContextCompat.getDrawable(this, R.color.magic_support_color_divider_horizontal));
        recyclerView.addItemDecoration(decoration);

        // 4.初始化adapter
        adapter = new BaseQuickAdapter<SearchResultItem, BaseViewHolder>(
                R.layout.activity_problem_item_list) {
            // Needs API level M for Context.getColor(int). Each row shows the title when it
            // contains an <em> marker and the content otherwise, and every <em>…</em> pair becomes
            // a font tag in the functional-blue color, so Html.fromHtml colors the matched words.
            // For example, "Reset <em>wifi</em>" becomes "Reset <font color='N'>wifi</font>",
            // where N is the decimal int returned by getColor.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void convert(BaseViewHolder helper, SearchResultItem item) {
                if (item.getField("title").contains("<em>")) {
                    helper.setText(R.id.tv_title, Html.fromHtml(item.getField("title")
                            .replace("<em>", "<font color='" + SearchResultActivity.this.getColor(R.color.magic_functional_blue) + "'>")
                            .replace("</em>", "</font>")));
                } else {
                    helper.setText(R.id.tv_title, Html.fromHtml(item.getField("content")
                            .replace("<em>", "<font color='" + SearchResultActivity.this.getColor(R.color.magic_functional_blue) + "'>")
                            .replace("</em>", "</font>")));
                }
            }
        };

        // Taps are handled by ItemClickListener, which receives this activity and the value 2.
        adapter.setOnItemClickListener(new ItemClickListener(this, 2));

        //6.设置布局管理器
        recyclerView.setLayoutManager(layoutManager);

        //7.设置adapter
        recyclerView.setAdapter(adapter);

        // Adjusts the main content view for the current screen; onConfigurationChanged calls the
        // same method again.
        LayoutUtils.updateLayout(this, findViewById(R.id.main_content_view));

        Log.i("SearchResultActivity", "SEARCH_START");
        startSearch();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    public final void startSearch() {
        // Empties the list first so that rows from an earlier search are not shown while the new
        // one loads.
        adapter.setList(new ArrayList<>());
        adapter.notifyDataSetChanged();
        // 启动后台查询任务
        searchTask = new SearchRequestTask(this, query, category, order);
        searchTask.execute();
    }

    @Override
    public final void setBodyVisibility(int visibility) {
        findViewById(R.id.fl_search_result).setVisibility(visibility);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // This override and the other lifecycle and key overrides below wrap the superclass call
        // in instrumentation hooks and keep the default behaviour.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    // 配置变化时调整布局
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the same layout adjustment made in onCreate.
        LayoutUtils.updateLayout(this, findViewById(R.id.main_content_view));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            // Cancelling with interruption keeps the background request from reporting into this
            // destroyed screen.
            searchTask.cancel(true);
        }
    }


    @Override
    public final void onRoutesChanged(Class cls, List data) {
        adapter.setList(data);
        adapter.notifyDataSetChanged();
        // A null or empty result leaves the list empty and shows the no-result hint; any rows hide
        // it again.
        if (data == null || data.isEmpty()) {
            noResultView.setVisibility(View.VISIBLE);
        } else {
            noResultView.setVisibility(View.GONE);
        }
        Log.i("SearchResultActivity", "SEARCH_FINISH");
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
