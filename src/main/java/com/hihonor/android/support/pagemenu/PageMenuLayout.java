/*
 * Lays out items as a horizontally paged grid menu. setEntries splits the data into pages of
 * rowCount × spanCount cells, builds one non-scrolling RecyclerView grid per page with its own
 * EntranceAdapter, and hands the pages to a PageViewPagerAdapter on the inner CustomViewPager. Row
 * and column counts come from styled attributes and default to 2 and 5. setRowCount and
 * setSpanCount take effect only on later setEntries calls.
 */
package com.hihonor.android.support.pagemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.pagemenu.adapter.EntranceAdapter;
import com.hihonor.android.support.pagemenu.adapter.PageViewPagerAdapter;

import java.util.ArrayList;

import unnamed.EntranceListener;
import unnamed.StyleableAttrs;

public class PageMenuLayout<T> extends RelativeLayout {

    public int rowCount = 2;
    public int spanCount = 5;

    public CustomViewPager viewPager;

    public PageMenuLayout(Context context) {
        this(context, null, 0);
    }

    public PageMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pager fills the width and wraps its height. It is created before the attributes are
        // read, so viewPager is set as soon as construction ends.
        addView(viewPager = new CustomViewPager(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.PAGE_MENU_LAYOUT);
        if (typedArray != null) {
            // Index 0 of the styled attributes is the row count and index 1 is the column count.
            rowCount = typedArray.getInteger(0, 2);
            spanCount = typedArray.getInteger(1, 5);
            typedArray.recycle();
        }
    }

    public final void setEntries(@NonNull ArrayList<T> data, @NonNull EntranceListener iconListener) {
        int rowCount = this.rowCount;
        int spanCount = this.spanCount;
        if (data == null) {
            data = new ArrayList<>();
        }
        this.rowCount = rowCount;
        this.spanCount = spanCount;
        // Zero rows or columns returns before any page is built, which leaves the pager's previous
        // adapter in place.
        if (rowCount == 0 || spanCount == 0) {
            return;
        }
        int page = rowCount * spanCount;
        // Example: 12 items with 2 rows of 5 give 10 cells per page and ceil(1.2) = 2 pages. No
        // items give 0 pages and an empty pager.
        int pageSize = (int) Math.ceil(data.size() * 1.0 / page);
        ArrayList<View> pagerViewList = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Vertical scrolling is off, so each page grid stays fixed and only the pager moves
            // between pages.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), this.spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each adapter receives the whole list together with its page index i and the number
            // of cells per page.
            EntranceAdapter<T> iconAdapter = new EntranceAdapter<>(iconListener, data, i, page);
            recyclerView.setAdapter(iconAdapter);
            pagerViewList.add(recyclerView);
        }
        PageViewPagerAdapter pageViewPagerAdapter = new PageViewPagerAdapter(pagerViewList);
        viewPager.setAdapter(pageViewPagerAdapter);
    }

    public int getPageCount() {
        // Returns 0 until setEntries has set an adapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener pageListener) {
        if (viewPager != null) {
            // Listeners are added rather than replaced, so each call registers one more.
            viewPager.addOnPageChangeListener(pageListener);
        }
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
