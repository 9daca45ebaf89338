/*
 * Supplies the page menu with the toolbar item layout and one ToolbarEntryHolder per inflated
 * view. Each holder keeps this factory to reach the owning ToolbarFragment.
 */
package com.hihonor.android.support.ui.fragment;

import android.view.View;

import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.dorbebex.research.R;

import unnamed.PageMenuHolderFactory;

/**
 * Creates the holders of the toolbar entries
 */
public final class ToolbarHolderFactory implements PageMenuHolderFactory {

    public final ToolbarFragment fragment;

    public ToolbarHolderFactory(ToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final AbstractHolder createHolder(View view) {
        return new ToolbarEntryHolder(this, view);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_toolbar_item_list;
    }
}
