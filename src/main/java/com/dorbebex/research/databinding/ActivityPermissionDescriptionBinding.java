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
 * class ActivityPermissionDescriptionBinding.
 */
public abstract class ActivityPermissionDescriptionBinding extends ViewDataBinding {

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @return ActivityPermissionDescriptionBinding
     */
    @NonNull
    public static ActivityPermissionDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the default DataBindingComponent set through DataBindingUtil for any binding
        // adapters.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @return ActivityPermissionDescriptionBinding
     */
    @NonNull
    public static ActivityPermissionDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent) {
        // Equivalent to passing the default component explicitly to the four-argument overload.
        return inflate(layoutInflater, viewGroup, attachParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param components DataBindingComponent
     * @return ActivityPermissionDescriptionBinding
     */
    @Deprecated
    @NonNull
    public static ActivityPermissionDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object components) {
        // Inflates without a parent, so the root's layout_* attributes are not applied.
        return ViewDataBinding.<ActivityPermissionDescriptionBinding>inflateInternal(layoutInflater, R.layout.activity_permission_description, null, false, components);
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @param components DataBindingComponent
     * @return ActivityPermissionDescriptionBinding
     */
    @Deprecated
    @NonNull
    public static ActivityPermissionDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent, @Nullable Object components) {
        // With attachParent true the root is added to viewGroup; the returned binding still wraps
        // the layout root.
        return ViewDataBinding.<ActivityPermissionDescriptionBinding>inflateInternal(layoutInflater, R.layout.activity_permission_description, viewGroup, attachParent, components);
    }

    /**
     * function bind.
     *
     * @param view View
     * @return ActivityPermissionDescriptionBinding
     */
    public static ActivityPermissionDescriptionBinding bind(@NonNull View view) {
        // Wraps an existing tree instead of inflating, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function bind.
     *
     * @param view View
     * @param components DataBindingComponent
     * @return ActivityPermissionDescriptionBinding
     */
    @Deprecated
    public static ActivityPermissionDescriptionBinding bind(@NonNull View view, @Nullable Object components) {
        // The cast holds only for views inflated from activity_permission_description, because the
        // layout id picks the binding built.
        return (ActivityPermissionDescriptionBinding)bind(components, view, R.layout.activity_permission_description);
    }

    /**
     * function constructor.
     *
     * @param components components
     * @param view view
     * @param count count
     */
    public ActivityPermissionDescriptionBinding(Object components, View view, int count) {
        // count is the number of observed fields for the base class; the implementation passes 0.
        super(components, view, count);
    }
}
