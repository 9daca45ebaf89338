/*
 * Typed entry point for the consent form layout: it holds four views with ids (two buttons, a text
 * view and a title bar) and offers static inflate and bind methods. Every overload ends in the
 * library's inflateInternal or bind with R.layout.activity_consent_form.
 * ActivityConsentFormBindingImpl is therefore created through the module mapper, not here.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.HnTitleBar;

public abstract class ActivityConsentFormBinding extends ViewDataBinding {
    @NonNull
    public final HwButton buttonAgree;

    @NonNull
    public final HwButton buttonCancel;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final HnTitleBar titleBar;

    /**
     * Parameters are in alphabetical order of field name, and the subclass must unpack its view
     * array in that order. The fields are assigned once from views the subclass has already found,
     * which lets them be final and non-null.
     */
    public ActivityConsentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      HwButton buttonAgree, HwButton buttonCancel, TextView textContent,
                                      HnTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAgree = buttonAgree;
        this.buttonCancel = buttonCancel;
        this.textContent = textContent;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityConsentFormBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the library's default component, the usual path when the caller sets none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityConsentFormBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_consent_form, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityConsentFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and without layout params supplied
        // by a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityConsentFormBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_consent_form, null, false, component);
    }

    public static ActivityConsentFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityConsentFormBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because, for this layout id, the mapper only returns
        // ActivityConsentFormBindingImpl. A view whose tag does not name activity_consent_form
        // makes the mapper throw instead.
        return (ActivityConsentFormBinding)bind(component, view, R.layout.activity_consent_form);
    }
}
