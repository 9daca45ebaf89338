package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/**
 * binding
 *
 */
public abstract class ActivityAppUpgradeBinding extends ViewDataBinding {
    /**
     * Constructor
     *
     * @param component component
     * @param view view
     * @param localFieldCount localFieldCount
     */
    public ActivityAppUpgradeBinding(Object component, View view, int localFieldCount) {
        // The Impl subclass passes 0 here, so this binding observes no fields of its own.
        super(component, view, localFieldCount);
    }

    /**
     * bind
     *
     * @param view view
     * @return ActivityAppUpgradeBinding
     */
    public static ActivityAppUpgradeBinding bind(@NonNull View view) {
        // Routes through the deprecated overload so the layout id and the cast live in one place.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view view
     * @param component component
     * @return ActivityAppUpgradeBinding
     */
    @Deprecated
    public static ActivityAppUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of activity_app_upgrade; a view from another
        // layout would yield a different binding type.
        return (ActivityAppUpgradeBinding) bind(component, view, R.layout.activity_app_upgrade);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @return ActivityAppUpgradeBinding
     */
    @NonNull
    public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, the same one bind(View) uses, so both entry points behave
        // alike.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @param component component
     * @return ActivityAppUpgradeBinding
     */
    @Deprecated
    @NonNull
    public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the view is returned
        // unattached.
        return (ActivityAppUpgradeBinding) inflateInternal(inflater,
                R.layout.activity_app_upgrade, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @return ActivityAppUpgradeBinding
     */
    @NonNull
    public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param component component
     * @return ActivityAppUpgradeBinding
     */
    @Deprecated
    @NonNull
    public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // No parent is given, so the view gets no layout params and the caller must add it to a
        // container.
        return (ActivityAppUpgradeBinding) inflateInternal(inflater,
                R.layout.activity_app_upgrade, null, false, component);
    }


}
