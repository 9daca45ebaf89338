package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dorbebex.research.R;

/**
 * binding
 *
 */
public abstract class ActivityCustomizationBinding extends ViewDataBinding {
    /**
     * FragmentContainerView;
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Constructor
     *
     * @param component component
     * @param view view
     * @param localFieldCount localFieldCount
     * @param fragmentContainer FragmentContainerView
     */
    public ActivityCustomizationBinding(Object component, View view, int localFieldCount,
                                           FragmentContainerView fragmentContainer) {
        // The Impl passes 0 observed fields and uses the root view as fragmentContainer.
        super(component, view, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * bind
     *
     * @param view view
     * @return ActivityCustomizationBinding
     */
    public static ActivityCustomizationBinding bind(@NonNull View view) {
        // Routes through the deprecated overload so the layout id and the cast live in one place.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view view
     * @param component component
     * @return ActivityCustomizationBinding
     */
    @Deprecated
    public static ActivityCustomizationBinding bind(@NonNull View view,
                                                    @Nullable Object component) {
        // The cast assumes the view is the root of activity_customization, which the Impl treats
        // as a FragmentContainerView.
        return (ActivityCustomizationBinding) bind(component, view,
                R.layout.activity_customization);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @return ActivityCustomizationBinding
     */
    @NonNull
    public static ActivityCustomizationBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        // Uses the default component, the same one bind(View) uses.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @param component component
     * @return ActivityCustomizationBinding
     */
    @Deprecated
    @NonNull
    public static ActivityCustomizationBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root,
                                                       boolean attachToRoot,
                                                       @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the view is returned
        // unattached.
        return (ActivityCustomizationBinding) inflateInternal(inflater,
                R.layout.activity_customization, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @return ActivityCustomizationBinding
     */
    @NonNull
    public static ActivityCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned view has no layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param component component
     * @return ActivityCustomizationBinding
     */
    @Deprecated
    @NonNull
    public static ActivityCustomizationBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // The caller must add the returned container to a parent itself.
        return (ActivityCustomizationBinding) inflateInternal(inflater,
                R.layout.activity_customization, null, false, component);
    }


}
