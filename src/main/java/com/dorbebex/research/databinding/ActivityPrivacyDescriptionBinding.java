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
 * class ActivityPrivacyDescriptionBinding.
 */
public abstract class ActivityPrivacyDescriptionBinding extends ViewDataBinding {

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @return ActivityPrivacyDescriptionBinding
     */
    @NonNull
    public static ActivityPrivacyDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the default DataBindingComponent set through DataBindingUtil for any adapters.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @return ActivityPrivacyDescriptionBinding
     */
    @NonNull
    public static ActivityPrivacyDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent) {
        // Same as the four-argument overload with the default component.
        return inflate(layoutInflater, viewGroup, attachParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param components DataBindingComponent
     * @return ActivityPrivacyDescriptionBinding
     */
    @Deprecated
    @NonNull
    public static ActivityPrivacyDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object components) {
        // Inflates with no parent and no attach; the root's layout_* attributes are not applied.
        return ViewDataBinding.<ActivityPrivacyDescriptionBinding>inflateInternal(layoutInflater, R.layout.activity_privacy_description, null, false, components);
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @param components DataBindingComponent
     * @return ActivityPrivacyDescriptionBinding
     */
    @Deprecated
    @NonNull
    public static ActivityPrivacyDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent, @Nullable Object components) {
        // When attachParent is true the root joins viewGroup, yet the binding still wraps the
        // layout root.
        return ViewDataBinding.<ActivityPrivacyDescriptionBinding>inflateInternal(layoutInflater, R.layout.activity_privacy_description, viewGroup, attachParent, components);
    }

    /**
     * function bind.
     *
     * @param view View
     * @return ActivityPrivacyDescriptionBinding
     */
    public static ActivityPrivacyDescriptionBinding bind(@NonNull View view) {
        // Binds an already inflated tree with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function bind.
     *
     * @param view View
     * @param components DataBindingComponent
     * @return ActivityPrivacyDescriptionBinding
     */
    @Deprecated
    public static ActivityPrivacyDescriptionBinding bind(@NonNull View view, @Nullable Object components) {
        // The cast holds only for trees inflated from activity_privacy_description, since the
        // layout id selects the binding.
        return (ActivityPrivacyDescriptionBinding)bind(components, view, R.layout.activity_privacy_description);
    }

    /**
     * function constructor.
     *
     * @param components components
     * @param view view
     * @param count count
     */
    public ActivityPrivacyDescriptionBinding(Object components, View view, int count) {
        // count is the number of observed fields; the implementation passes 0.
        super(components, view, count);
    }
}
