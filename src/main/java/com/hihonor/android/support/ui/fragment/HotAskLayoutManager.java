/*
 * Vertical linear layout for the hot-ask list that never scrolls vertically on its own.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class HotAskLayoutManager extends LinearLayoutManager {
    final HotAskFragment fragment;

    public HotAskLayoutManager(HotAskFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Returning false makes the RecyclerView ignore vertical drags and scroll requests.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
