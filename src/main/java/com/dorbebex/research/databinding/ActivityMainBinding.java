package com.dorbebex.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.dorbebex.research.R;

/**
 * class ActivityMainBinding.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    /**
     * Each view field below is set once in the constructor from a mapped view slot and never
     * reassigned.
     */
    @NonNull
    public final FrameLayout fragmentPlaceHolder;

    @NonNull
    public final HnBlurBottomContainer hnBlurBottomPattern;

    @NonNull
    public final HnBlurBasePattern hnBlurPattern;

    @NonNull
    public final HnBlurTopContainer hnBlurTopPattern;

    /**
     * Type comes from the honor uikit; the slot cast in the implementation must match it.
     */
    @NonNull
    public final HwBottomNavigationView hwBottomNv;

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @return ActivityMainBinding
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the app-wide default DataBindingComponent for any binding adapters.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @return ActivityMainBinding
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent) {
        // Same as the three-argument overload with an explicit component; the default is read on
        // each call.
        return inflate(layoutInflater, viewGroup, attachParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param components DataBindingComponent
     * @return ActivityMainBinding
     */
    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object components) {
        // No parent and no attach, so root layout parameters from the XML are not applied.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(layoutInflater, R.layout.activity_main, null, false, components);
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @param components DataBindingComponent
     * @return ActivityMainBinding
     */
    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent, @Nullable Object components) {
        // With attachParent true the root is added to viewGroup; the binding still wraps the
        // layout root.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(layoutInflater, R.layout.activity_main, viewGroup, attachParent, components);
    }

    /**
     * function bind.
     *
     * @param view View
     * @return ActivityMainBinding
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        // Binds an already inflated tree rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function bind.
     *
     * @param view View
     * @param components DataBindingComponent
     * @return ActivityMainBinding
     */
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object components) {
        // The cast holds only for trees inflated from activity_main, since the layout id selects
        // the binding built.
        return (ActivityMainBinding) bind(components, view, R.layout.activity_main);
    }

    /**
     * function constructor.
     *
     * @param components Object
     * @param view View
     * @param count int
     * @param fragmentPlaceHolder FrameLayout
     * @param hnBlurBottomPattern HnBlurBottomContainer
     * @param hnBlurPattern HnBlurBasePattern
     * @param hnBlurTopPattern HnBlurTopContainer
     * @param hwBottomNv HwBottomNavigationView
     */
    public ActivityMainBinding(Object components, View view, int count, FrameLayout fragmentPlaceHolder,
            HnBlurBottomContainer hnBlurBottomPattern, HnBlurBasePattern hnBlurPattern,
            HnBlurTopContainer hnBlurTopPattern, HwBottomNavigationView hwBottomNv) {
        // The base constructor must run before the final view fields can be assigned; count is the
        // number of observed fields, 0 from the implementation.
        super(components, view, count);
        this.fragmentPlaceHolder = fragmentPlaceHolder;
        this.hnBlurBottomPattern = hnBlurBottomPattern;
        this.hnBlurPattern = hnBlurPattern;
        this.hnBlurTopPattern = hnBlurTopPattern;
        this.hwBottomNv = hwBottomNv;
    }
}
