/*
 * Declares the typed fields for blur_layout_base_toolbar, a data binding layout with a toolbar
 * view stub, a blur base pattern, top and bottom blur containers and a content frame. Each static
 * inflate and bind overload delegates to ViewDataBinding. The short forms fill in
 * DataBindingUtil's default component and forward to the deprecated forms that take the component
 * as an Object. BlurLayoutBaseToolbarBindingImpl sets these fields through the public constructor.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.dorbebex.research.R;

public abstract class BlurLayoutBaseToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ViewStubProxy baseToolbar;
    @NonNull
    public final HnBlurBasePattern blurPattern;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final HnBlurBottomContainer hnBlurBottomPattern;
    @NonNull
    public final HnBlurTopContainer hnBlurTopPattern;

    /**
     * The int goes to ViewDataBinding as the count of observed local fields; the Impl passes 0.
     */
    public BlurLayoutBaseToolbarBinding(Object obj, View view, int i, ViewStubProxy viewStubProxy, HnBlurBasePattern hnBlurBasePattern, FrameLayout frameLayout, HnBlurBottomContainer hnBlurBottomContainer, HnBlurTopContainer hnBlurTopContainer) {
        super(obj, view, i);
        this.baseToolbar = viewStubProxy;
        this.blurPattern = hnBlurBasePattern;
        this.contentContainer = frameLayout;
        this.hnBlurBottomPattern = hnBlurBottomContainer;
        this.hnBlurTopPattern = hnBlurTopContainer;
    }

    @NonNull
    public static BlurLayoutBaseToolbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlurLayoutBaseToolbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attaching. The result is cast, so the binding created for
        // this layout id must extend this class.
        return (BlurLayoutBaseToolbarBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.blur_layout_base_toolbar, null, false, obj);
    }

    @NonNull
    public static BlurLayoutBaseToolbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlurLayoutBaseToolbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is passed on as attachToRoot, and viewGroup also supplies layout params for the
        // inflated root.
        return (BlurLayoutBaseToolbarBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.blur_layout_base_toolbar, viewGroup, z, obj);
    }

    public static BlurLayoutBaseToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BlurLayoutBaseToolbarBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view already inflated from this layout instead of inflating a new one; the
        // result is cast the same way.
        return (BlurLayoutBaseToolbarBinding) ViewDataBinding.bind(obj, view, R.layout.blur_layout_base_toolbar);
    }
}
