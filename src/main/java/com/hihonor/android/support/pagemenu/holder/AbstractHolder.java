package com.hihonor.android.support.pagemenu.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One cell of a PageMenuLayout page: finds its views once (initView) and shows one entry at a time
 * (bindView).
 */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {
    public AbstractHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public abstract void initView(View view);

    public abstract void bindView(RecyclerView.ViewHolder holder, T item, int position);
}
