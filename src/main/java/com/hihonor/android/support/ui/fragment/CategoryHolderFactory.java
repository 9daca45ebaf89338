/*
 * Adapter between PageMenuLayout and the category items: it supplies the item layout to inflate
 * and wraps each inflated view in a CategoryItemHolder that can reach the owning fragment through
 * this factory.
 */
package com.hihonor.android.support.ui.fragment;

import android.view.View;

import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.dorbebex.research.R;

import unnamed.HolderFactory;

/**
 * Holder factory, which acts as the adapter of the PageMenuLayout
 */
public final class CategoryHolderFactory implements HolderFactory {
    public final CategoryFragment fragment;

    public CategoryHolderFactory(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_category_item;
    }

    @Override
    public final AbstractHolder createHolder(View view) {
        return new CategoryItemHolder(this, view);
    }
}
