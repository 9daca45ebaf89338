/*
 * Binding type for the child dialog layout: a container, a bottom view, confirm and cancel buttons
 * and a content text view, with static inflate and bind methods. Every factory targets
 * R.layout.dialog_child, leaving the choice of DialogChildBindingImpl to the module mapper and its
 * tag check.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public abstract class DialogChildBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout dialogContainer;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View spaceBottom;

    @NonNull
    public final HwButton tvCancel;

    @NonNull
    public final HwButton tvConfirm;

    @NonNull
    public final HwTextView tvContent;

    /**
     * Parameters are in alphabetical order of field name, an order DialogChildBindingImpl matches
     * when it unpacks its array. Stores views the subclass has already resolved; this constructor
     * does no lookup of its own.
     */
    public DialogChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout dialogContainer, View spaceBottom, HwButton tvCancel, HwButton tvConfirm,
                              HwTextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogContainer = dialogContainer;
        this.spaceBottom = spaceBottom;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    @NonNull
    public static DialogChildBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogChildBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, the view gets root's layout params but is
        // not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_child, root, attachToRoot, component);
    }

    @NonNull
    public static DialogChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogChildBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object component) {
        // Detached inflation with no parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_child, null, false, component);
    }

    public static DialogChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogChildBinding bind(@NonNull View view, @Nullable Object component) {
        // The mapper throws if the view's tag does not name dialog_child, so this cast only ever
        // sees the matching implementation.
        return (DialogChildBinding)bind(component, view, R.layout.dialog_child);
    }
}
