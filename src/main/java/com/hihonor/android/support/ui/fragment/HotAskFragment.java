/*
 * Shows a list of popular knowledge articles under a title that is hidden while there are none.
 * Articles live in a static list that every FindProblemKnowTask this fragment starts shares.
 * onCreateView builds a non-scrolling vertical RecyclerView with dividers and a HotAskAdapter
 * whose item clicks go to an ItemClickHandler, then starts the first load. loadData starts another
 * load for refreshes. refreshUi toggles the title and hands the list to the adapter.
 */
package com.hihonor.android.support.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.view.CustomDecoration;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.KnowledgeArticle;
import unnamed.FindProblemKnowTask;
import unnamed.ItemClickHandler;

@NBSInstrumented
public class HotAskFragment extends UpdatableFragment<KnowledgeArticle> {
    /**
     * Static, so every instance and every task share the same articles.
     */
    public static final ArrayList<KnowledgeArticle> hotAskList = new ArrayList<>();

    /**
     * Fair read/write lock passed to every FindProblemKnowTask along with hotAskList.
     */
    public static final ReentrantReadWriteLock hotAskLock = new ReentrantReadWriteLock(true);

    public RecyclerView recyclerView;

    public View titleView;

    /**
     * Kept in its own field, separate from any task the base class holds.
     */
    public FindProblemKnowTask loadTask2;

    /**
     * Null until onCreateView builds it; refreshUi relies on it.
     */
    public BaseQuickAdapter<KnowledgeArticle, BaseViewHolder> problemAdapter = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader is created here and again each time the view is built. It runs at the end of
        // onCreateView, once the adapter and title view exist.
        loadTask2 = new FindProblemKnowTask(getActivity(), hotAskLock , hotAskList);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotAskFragment.this, container);
        View view = inflater.inflate(R.layout.fragment_hot_ask, container, false);

        titleView = view.findViewById(R.id.problems_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_problem_list);

        // This layout manager refuses vertical scrolling, so the list does not scroll by itself.
        LinearLayoutManager layoutManager = new HotAskLayoutManager(this, getActivity());

        recyclerView.setLayoutManager(layoutManager);
        CustomDecoration decoration = new CustomDecoration(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The divider drawable comes from a color resource.
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.color.magic_support_color_divider_horizontal));
        recyclerView.addItemDecoration(decoration);

        problemAdapter = new HotAskAdapter(this,R.layout.activity_problem_item_list);
        problemAdapter.setOnItemClickListener(new ItemClickHandler(this));
        recyclerView.setAdapter(problemAdapter);
        // Nested scrolling is turned off too, so the list does not dispatch nested scroll events
        // to its parents.
        recyclerView.setNestedScrollingEnabled(false);

        loadTask2 = new FindProblemKnowTask(getActivity(), hotAskLock , hotAskList);
        loadTask2.execute();
        NBSFragmentSession.fragmentOnCreateViewEnd(HotAskFragment.this);
        return view;
    }

    @Override
    public final void loadData() {
        // The refresh task is not kept in a field; it is built, started and let go.
        new FindProblemKnowTask(getActivity(), hotAskLock , hotAskList).execute();
    }

    @Override
    public final void refreshUi() {
        if (hotAskList == null || hotAskList.size() == 0) {
            titleView.setVisibility(View.GONE);
        }
        else {
            titleView.setVisibility(View.VISIBLE);
        }
        // setList runs on both branches, so an empty result also clears rows shown before, and
        // notifyDataSetChanged redraws them.
        problemAdapter.setList(hotAskList);
        problemAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        NBSFragmentSession.fragmentResumeBegin(HotAskFragment.this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(HotAskFragment.this);
    }

    @Override
    public final void onStart() {
        NBSFragmentSession.fragmentStartBegin(HotAskFragment.this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HotAskFragment.this);
    }
}
