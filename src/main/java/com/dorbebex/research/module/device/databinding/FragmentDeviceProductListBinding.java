/*
 * Gives typed access to the views of the fragment_device_product_list layout: two included layouts
 * wrapped as their own bindings, and one NestedRecyclerView. The inflate overloads without a
 * component use DataBindingUtil's default component and delegate to the deprecated overloads,
 * which pass the layout id to ViewDataBinding.inflateInternal; bind delegates the same way.
 * FragmentDeviceProductListBindingImpl finds the views and passes them to the constructor.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.recyclerview.NestedRecyclerView;

/**
 * The base class for the Impl version of device product list fragment binding.
 */
public abstract class FragmentDeviceProductListBinding extends ViewDataBinding {

    /**
     * Views arrive by position; the two include bindings have different types, so swapping them
     * would not compile.
     */
    public FragmentDeviceProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CommonEmptyLayoutBinding noDataView, LayoutCommonNoNetSettingBinding noNetworkView,
        NestedRecyclerView rvDeviceProductList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataView = noDataView;
        this.noNetworkView = noNetworkView;
        this.rvDeviceProductList = rvDeviceProductList;
    }

    /**
     * Binding of the included layout, not a view. The Impl passes null when that include's root is
     * missing.
     */
    @NonNull
    public final CommonEmptyLayoutBinding noDataView;

    @NonNull
    public final LayoutCommonNoNetSettingBinding noNetworkView;

    @NonNull
    public final NestedRecyclerView rvDeviceProductList;

    /**
     * Inflates without a parent, so the root's XML layout params don't take effect until it is
     * added to one.
     */
    @NonNull
    public static FragmentDeviceProductListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceProductListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentDeviceProductListBinding>inflateInternal(inflater, R.layout.fragment_device_product_list, null, false, component);
    }

    /**
     * With attachToParent true, the root is also added to parent.
     */
    @NonNull
    public static FragmentDeviceProductListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceProductListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<FragmentDeviceProductListBinding>inflateInternal(inflater, R.layout.fragment_device_product_list, parent, attachToParent, component);
    }

    /**
     * view must be the root of a fragment_device_product_list layout; nothing is inflated.
     */
    public static FragmentDeviceProductListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceProductListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDeviceProductListBinding) ViewDataBinding.<FragmentDeviceProductListBinding>bind(component, view, R.layout.fragment_device_product_list);
    }
}
