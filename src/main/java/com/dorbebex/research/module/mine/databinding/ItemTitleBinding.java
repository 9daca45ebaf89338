package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/** Binding of item_title: a section header. */
public abstract class ItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvHeader;

    protected ItemTitleBinding(Object bindingComponent, View root, int localFieldCount, com.hihonor.uikit.hwtextview.widget.HwTextView tvHeader) {
        super(bindingComponent, root, localFieldCount);
        this.tvHeader = tvHeader;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_title, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTitleBinding bind(@NonNull View view) {
        return (ItemTitleBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_title);
    }
}
