package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/** Binding of view_hwlistpattern_bottom_line2: a list divider line. */
public abstract class ViewHwlistpatternBottomLine2Binding extends ViewDataBinding {

    protected ViewHwlistpatternBottomLine2Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ViewHwlistpatternBottomLine2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_hwlistpattern_bottom_line2, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHwlistpatternBottomLine2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHwlistpatternBottomLine2Binding bind(@NonNull View view) {
        return (ViewHwlistpatternBottomLine2Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_hwlistpattern_bottom_line2);
    }
}
