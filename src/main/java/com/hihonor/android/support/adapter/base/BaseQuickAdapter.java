package com.hihonor.android.support.adapter.base;

import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The help SDK's list adapter under its own package: BRVAH's BaseQuickAdapter, one row layout per
 * adapter and convert() binding each entry.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder>
        extends com.chad.library.adapter.base.BaseQuickAdapter<T, VH> {

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
