/*
 * Gives typed access to the gender questionnaire step. The male and female choices each have a
 * frame layout, an image and a text view, alongside previous and next buttons and a scroll view.
 * The constructor stores the nine views once, and the parent class keeps the observed-field count.
 * The inflate and bind overloads all point at the same layout id and cast whatever binding the
 * library returns to this type, with the shorter forms filling in the default component.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentQuestionnaireGenderBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.hwbutton.widget.HwButton hwBtnNext;
    @NonNull
    public final com.hihonor.uikit.hwbutton.widget.HwButton hwBtnPrevious;
    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView ivGenderFemaleSex;
    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView ivGenderMale;
    @NonNull
    public final android.widget.FrameLayout layoutGenderFemaleSex;
    @NonNull
    public final android.widget.FrameLayout layoutGenderMale;
    @NonNull
    public final com.dorbebex.research.library.widget.scrollview.HealthScrollView scrollview;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvGenderFemaleSex;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvGenderMale;
    /**
     * Parameters are in alphabetical order of the field names, so a subclass must pass its slots
     * in exactly this order. Swapping two arguments of the same type, such as the two buttons or
     * the two text views, would still compile but would wire the wrong views.
     */
    public FragmentQuestionnaireGenderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.hihonor.uikit.hwbutton.widget.HwButton hwBtnNext
        , com.hihonor.uikit.hwbutton.widget.HwButton hwBtnPrevious
        , com.hihonor.uikit.hwimageview.widget.HwImageView ivGenderFemaleSex
        , com.hihonor.uikit.hwimageview.widget.HwImageView ivGenderMale
        , android.widget.FrameLayout layoutGenderFemaleSex
        , android.widget.FrameLayout layoutGenderMale
        , com.dorbebex.research.library.widget.scrollview.HealthScrollView scrollview
        , com.hihonor.uikit.hwtextview.widget.HwTextView tvGenderFemaleSex
        , com.hihonor.uikit.hwtextview.widget.HwTextView tvGenderMale
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hwBtnNext = hwBtnNext;
        this.hwBtnPrevious = hwBtnPrevious;
        this.ivGenderFemaleSex = ivGenderFemaleSex;
        this.ivGenderMale = ivGenderMale;
        this.layoutGenderFemaleSex = layoutGenderFemaleSex;
        this.layoutGenderMale = layoutGenderMale;
        this.scrollview = scrollview;
        this.tvGenderFemaleSex = tvGenderFemaleSex;
        this.tvGenderMale = tvGenderMale;
    }
    @NonNull
    public static FragmentQuestionnaireGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQuestionnaireGenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentQuestionnaireGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentQuestionnaireGenderBinding)inflateInternal(inflater, com.dorbebex.research.R.layout.fragment_questionnaire_gender, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentQuestionnaireGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentQuestionnaireGenderBinding)inflateInternal(inflater, com.dorbebex.research.R.layout.fragment_questionnaire_gender, null, false, component);
    }
    /**
     * Wraps an existing view tree instead of inflating, using the default component.
     */
    public static FragmentQuestionnaireGenderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentQuestionnaireGenderBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentQuestionnaireGenderBinding)bind(component, view, com.dorbebex.research.R.layout.fragment_questionnaire_gender);
    }
}
