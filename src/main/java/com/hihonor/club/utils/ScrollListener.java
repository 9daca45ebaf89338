/*
 * A RecyclerView scroll listener that keeps the LoadingMoreKit passed to it in a package-visible
 * field for use from its scroll callback.
 */
package com.hihonor.club.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LoadingMoreKit;

class ScrollListener extends RecyclerView.OnScrollListener {
    LoadingMoreKit outer;

    public ScrollListener(LoadingMoreKit outer) {
        this.outer = outer;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        throw null;
    }
}
