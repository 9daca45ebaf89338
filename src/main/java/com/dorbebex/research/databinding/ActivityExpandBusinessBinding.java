package com.dorbebex.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/**
 * class ActivityExpandBusinessBinding.
 */
public abstract class ActivityExpandBusinessBinding extends ViewDataBinding {

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @return ActivityExpandBusinessBinding
     */
    @NonNull
    public static ActivityExpandBusinessBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the app-wide default DataBindingComponent, so adapters set through
        // DataBindingUtil.setDefaultComponent also apply to this layout.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @return ActivityExpandBusinessBinding
     */
    @NonNull
    public static ActivityExpandBusinessBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent) {
        return inflate(layoutInflater, viewGroup, attachParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param components DataBindingComponent
     * @return ActivityExpandBusinessBinding
     */
    @Deprecated
    @NonNull
    public static ActivityExpandBusinessBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object components) {
        // Inflates with no parent and without attaching, so the root's layout_* attributes have no
        // container to resolve against and are dropped.
        return ViewDataBinding.<ActivityExpandBusinessBinding>inflateInternal(layoutInflater, R.layout.activity_expand_business, null, false, components);
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @param components DataBindingComponent
     * @return ActivityExpandBusinessBinding
     */
    @Deprecated
    @NonNull
    public static ActivityExpandBusinessBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent, @Nullable Object components) {
        // With attachParent true the inflated root is added to viewGroup, but the returned binding
        // still wraps the layout root, not viewGroup.
        return ViewDataBinding.<ActivityExpandBusinessBinding>inflateInternal(layoutInflater, R.layout.activity_expand_business, viewGroup, attachParent, components);
    }

    /**
     * function bind.
     *
     * @param view View
     * @return ActivityExpandBusinessBinding
     */
    public static ActivityExpandBusinessBinding bind(@NonNull View view) {
        // Binds an existing view tree rather than inflating one, again with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function bind.
     *
     * @param view View
     * @param components DataBindingComponent
     * @return ActivityExpandBusinessBinding
     */
    @Deprecated
    public static ActivityExpandBusinessBinding bind(@NonNull View view, @Nullable Object components) {
        // The layout id passed here decides which binding is built for the view, so the cast holds
        // only for trees inflated from activity_expand_business.
        return (ActivityExpandBusinessBinding)bind(components, view, R.layout.activity_expand_business);
    }

    /**
     * function constructor.
     *
     * @param components components
     * @param view view
     * @param count count
     */
    public ActivityExpandBusinessBinding(Object components, View view, int count) {
        // count is the number of observed fields the base class tracks; the implementation passes
        // 0 because this layout observes nothing.
        super(components, view, count);
    }
}
