package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/** Binding of item_setting_expand. */
public abstract class ItemSettingExpandBinding extends ViewDataBinding {

    protected ItemSettingExpandBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ItemSettingExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_setting_expand, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSettingExpandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSettingExpandBinding bind(@NonNull View view) {
        return (ItemSettingExpandBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_setting_expand);
    }
}
