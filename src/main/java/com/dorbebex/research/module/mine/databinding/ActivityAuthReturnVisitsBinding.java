/*
 * Typed handle for the auth return visits layout. It holds four references: a recycler, the root
 * constraint layout, and two included-layout bindings, all supplied once through the constructor
 * by a concrete subclass. Static factories either wrap an already inflated view (bind) or inflate
 * R.layout.activity_auth_return_visits (inflate). The short overloads fill in DataBindingUtil's
 * default component and forward to the deprecated overloads. Those call ViewDataBinding's bind or
 * inflateInternal and cast the result to this type, so the layout id must stay paired with this
 * class.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.fitinset.FitInsetRecyclerView;

/**
 * binding
 *
 */
public abstract class ActivityAuthReturnVisitsBinding extends ViewDataBinding {
    /**
     * Constructor
     *
     * @param component component
     * @param view view
     * @param localFieldCount localFieldCount
     * @param authReturnRv FitInsetRecyclerView
     * @param hnBlurPattern FitInsetConstraintLayout
     * @param noData CommonEmptyLayoutBinding
     * @param noNetwork LayoutCommonNoNetSettingBinding
     */
    public ActivityAuthReturnVisitsBinding(Object component, View view, int localFieldCount,
                                              FitInsetRecyclerView authReturnRv,
                                              FitInsetConstraintLayout hnBlurPattern,
                                              CommonEmptyLayoutBinding noData,
                                              LayoutCommonNoNetSettingBinding noNetwork) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its observable-field
        // tracking from it; the subclass shown passes 0.
        super(component, view, localFieldCount);
        // The subclass fills these from its mapped slots: the recycler from slot 3, the root from
        // slot 0, and the includes from slots 1 and 2.
        this.authReturnRv = authReturnRv;
        this.hnBlurPattern = hnBlurPattern;
        // noData and noNetwork are bindings of included layouts rather than plain views, so
        // callers reach the include's children through them.
        this.noData = noData;
        this.noNetwork = noNetwork;
    }
    @NonNull
    public final FitInsetRecyclerView authReturnRv;
    /**
     * In the subclass this is the layout root, taken from slot 0.
     */
    @NonNull
    public final FitInsetConstraintLayout hnBlurPattern;
    @NonNull
    public final CommonEmptyLayoutBinding noData;
    @NonNull
    public final LayoutCommonNoNetSettingBinding noNetwork;

    /**
     * bind
     *
     * @param view view
     * @return ActivityAuthReturnVisitsBinding
     */
    public static ActivityAuthReturnVisitsBinding bind(@NonNull View view) {
        // Forwards with DataBindingUtil's current default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view view
     * @param component component
     * @return ActivityAuthReturnVisitsBinding
     */
    @Deprecated
    public static ActivityAuthReturnVisitsBinding bind(@NonNull View view,
                                                       @Nullable Object component) {
        // ViewDataBinding.bind builds the binding for this layout id over the existing view tree;
        // the cast assumes that binding extends this class.
        return (ActivityAuthReturnVisitsBinding) bind(component, view,
                R.layout.activity_auth_return_visits);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @return ActivityAuthReturnVisitsBinding
     */
    @NonNull
    public static ActivityAuthReturnVisitsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @param component component
     * @return ActivityAuthReturnVisitsBinding
     */
    @Deprecated
    @NonNull
    public static ActivityAuthReturnVisitsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot,
                                                          @Nullable Object component) {
        // inflateInternal inflates the layout through DataBindingUtil and returns the binding
        // created for it.
        return (ActivityAuthReturnVisitsBinding) inflateInternal(inflater,
                R.layout.activity_auth_return_visits, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @return ActivityAuthReturnVisitsBinding
     */
    @NonNull
    public static ActivityAuthReturnVisitsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same default-component forwarding, but with no parent at all.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param component component
     * @return ActivityAuthReturnVisitsBinding
     */
    @Deprecated
    @NonNull
    public static ActivityAuthReturnVisitsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Passes a null root and false, so the inflated tree has no parent and no parent layout
        // params; the caller must attach getRoot() itself.
        return (ActivityAuthReturnVisitsBinding) inflateInternal(inflater,
                R.layout.activity_auth_return_visits, null, false, component);
    }


}
