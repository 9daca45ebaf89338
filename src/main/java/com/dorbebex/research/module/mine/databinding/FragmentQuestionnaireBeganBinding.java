/*
 * Gives typed access to the questionnaire start screen layout: a scroll view and a start button,
 * both set once in the constructor and marked non-null. Every static inflate and bind method ends
 * in inflateInternal or the library bind call with this layout id. The concrete binding the
 * library creates is returned cast to this type, and the shorter overloads supply the default
 * binding component.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentQuestionnaireBeganBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.dorbebex.research.library.widget.scrollview.HealthScrollView blurScrollview;
    @NonNull
    public final com.hihonor.uikit.hwbutton.widget.HwButton hwBtnStartCustom;
    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the view arguments
     * arrive already cast from its slot array.
     */
    public FragmentQuestionnaireBeganBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dorbebex.research.library.widget.scrollview.HealthScrollView blurScrollview
        , com.hihonor.uikit.hwbutton.widget.HwButton hwBtnStartCustom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurScrollview = blurScrollview;
        this.hwBtnStartCustom = hwBtnStartCustom;
    }
    @NonNull
    public static FragmentQuestionnaireBeganBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQuestionnaireBeganBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentQuestionnaireBeganBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentQuestionnaireBeganBinding)inflateInternal(inflater, com.dorbebex.research.R.layout.fragment_questionnaire_began, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentQuestionnaireBeganBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentQuestionnaireBeganBinding)inflateInternal(inflater, com.dorbebex.research.R.layout.fragment_questionnaire_began, null, false, component);
    }
    /**
     * Wraps an already inflated view tree of this layout instead of creating new views.
     */
    public static FragmentQuestionnaireBeganBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentQuestionnaireBeganBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentQuestionnaireBeganBinding)bind(component, view, com.dorbebex.research.R.layout.fragment_questionnaire_began);
    }
}
