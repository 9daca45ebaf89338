/*
 * Shows product categories as a paged grid with a page indicator, and a title that is hidden while
 * the list is empty. Category entries live in one static list guarded by a static fair read/write
 * lock, and both are handed to each FindCategoryTask. Before starting a task, the fragment clears
 * the list under the write lock. onCreateView wires the views, the page listener that moves the
 * indicator and the holder factory, then launches the load; loadData repeats the clear-and-load
 * for a refresh. refreshUi pushes the list into the PageMenuLayout and sizes the indicator from
 * its page count.
 */
package com.hihonor.android.support.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.view.IndicatorView;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.CategoryBean;
import unnamed.FindCategoryTask;

/**
 * Category Fragment
 */
@NBSInstrumented
public class CategoryFragment extends UpdatableFragment<CategoryBean> {
    /**
     * Static, so every instance of this fragment and every task it starts share one list; clearing
     * it in one instance empties it for all.
     */
    public static final ArrayList<CategoryBean> categoryList = new ArrayList<>();

    /**
     * Fair mode hands the lock to waiting threads in roughly arrival order, so a writer clearing
     * the list is not starved by a stream of readers.
     */
    public static final ReentrantReadWriteLock categoryLock = new ReentrantReadWriteLock(true);

    public PageMenuLayout pageMenuLayout;

    public View categoryTitleView;

    /**
     * Passed with the list to setEntries; it supplies the item layout and builds a
     * CategoryItemHolder for each entry.
     */
    public CategoryHolderFactory holderFactory;

    public IndicatorView indicatorView;

    /**
     * Whether the title shows the app problem text
     */
    public boolean showProblemTitle;

    /**
     * The load task is first built here; onCreateView builds a fresh one for each view. It runs from onCreateView, after the views that refreshUi
     * touches exist.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTask = new FindCategoryTask(getActivity(), categoryLock, categoryList);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CategoryFragment.this, container);
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        categoryTitleView = view.findViewById(R.id.category_title);
        // Only takes effect if set before the view is built; otherwise the layout's own title text
        // stays.
        if (showProblemTitle) {
            TextView textView = view.findViewById(R.id.tv_category_title);
            textView.setText(getResources().getString(R.string.app_problem_title));
        }
        indicatorView = view.findViewById(R.id.main_home_entrance_indicator);
        pageMenuLayout = (PageMenuLayout) view.findViewById(R.id.pagemenu);
        // Keeps the indicator in step when the user swipes between pages.
        pageMenuLayout.setOnPageListener(new CategoryPageChangeListener(this));
        holderFactory = new CategoryHolderFactory(this);
        // Emptying the shared list before the new task starts keeps entries from an earlier view
        // from showing.
        clearCategoryList();
        loadTask = new FindCategoryTask(getActivity(), categoryLock, categoryList);
        loadTask.execute();

        NBSFragmentSession.fragmentOnCreateViewEnd(CategoryFragment.this);
        return view;
    }

    @Override
    public final void loadData() {
        clearCategoryList();
        refreshTask = new FindCategoryTask(getActivity(), categoryLock, categoryList);
        refreshTask.execute();
    }

    /**
     * Takes the write lock so no task holding the lock sees the list mid-clear; the finally
     * releases it on every path.
     */
    private void clearCategoryList() {
        categoryLock.writeLock().lock();
        try {
            categoryList.clear();
        } finally {
            categoryLock.writeLock().unlock();
        }
    }

    @Override
    public final void refreshUi() {
        // setEntries is still called with the empty list so pages from an earlier load are
        // replaced, while the title and indicator are hidden.
        if (categoryList.size() == 0) {
            categoryTitleView.setVisibility(View.GONE);
            pageMenuLayout.setEntries(categoryList, holderFactory);
            indicatorView.setVisibility(View.GONE);
        }
        else {
            categoryTitleView.setVisibility(View.VISIBLE);

            pageMenuLayout.setEntries(categoryList, holderFactory);
            // A single page needs no indicator; with, say, 3 pages the indicator shows 3 marks and
            // selects the first.
            if (pageMenuLayout.getPageCount() > 1) {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setIndicatorCount(pageMenuLayout.getPageCount());
                indicatorView.setCurrentIndicator(0);
            }
            else {
                indicatorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResume() {
        NBSFragmentSession.fragmentResumeBegin(CategoryFragment.this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(CategoryFragment.this);
    }

    @Override
    public final void onStart() {
        NBSFragmentSession.fragmentStartBegin(CategoryFragment.this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CategoryFragment.this);
    }
}
