package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/** Binding of view_hwlistpattern_bottom_line: a list divider line. */
public abstract class ViewHwlistpatternBottomLineBinding extends ViewDataBinding {

    protected ViewHwlistpatternBottomLineBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ViewHwlistpatternBottomLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_hwlistpattern_bottom_line, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHwlistpatternBottomLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHwlistpatternBottomLineBinding bind(@NonNull View view) {
        return (ViewHwlistpatternBottomLineBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_hwlistpattern_bottom_line);
    }
}
