/*
 * Forwards each page selection in the category PageMenuLayout to the fragment's indicator, so the
 * highlighted mark follows the visible page.
 */
package com.hihonor.android.support.ui.fragment;

import androidx.viewpager.widget.ViewPager;

class CategoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CategoryFragment fragment;

    public CategoryPageChangeListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.indicatorView.setCurrentIndicator(position);
    }
}
