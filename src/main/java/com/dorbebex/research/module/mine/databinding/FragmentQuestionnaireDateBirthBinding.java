/*
 * Gives typed access to the birth-date questionnaire step: a content container, a date picker,
 * previous and next buttons and a scroll view. The constructor assigns each of these once, and all
 * are marked non-null. All four inflate overloads and both bind methods resolve the same layout id
 * and cast the library's result to this type. The short forms fill in the library's default
 * binding component.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentQuestionnaireDateBirthBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout content;
    @NonNull
    public final com.hihonor.uikit.hwbutton.widget.HwButton hwBtnNext;
    @NonNull
    public final com.hihonor.uikit.hwbutton.widget.HwButton hwBtnPrevious;
    @NonNull
    public final com.hihonor.uikit.hwdatepicker.widget.HwDatePicker hwdatepickerSelectBirth;
    @NonNull
    public final com.dorbebex.research.library.widget.scrollview.HealthScrollView scrollview;
    /**
     * Arguments follow the alphabetical order of the field names, not the layout order; the
     * concrete subclass passes slots 2, 5, 4, 3 and 1 to match.
     */
    public FragmentQuestionnaireDateBirthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout content
        , com.hihonor.uikit.hwbutton.widget.HwButton hwBtnNext
        , com.hihonor.uikit.hwbutton.widget.HwButton hwBtnPrevious
        , com.hihonor.uikit.hwdatepicker.widget.HwDatePicker hwdatepickerSelectBirth
        , com.dorbebex.research.library.widget.scrollview.HealthScrollView scrollview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.hwBtnNext = hwBtnNext;
        this.hwBtnPrevious = hwBtnPrevious;
        this.hwdatepickerSelectBirth = hwdatepickerSelectBirth;
        this.scrollview = scrollview;
    }
    @NonNull
    public static FragmentQuestionnaireDateBirthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQuestionnaireDateBirthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentQuestionnaireDateBirthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentQuestionnaireDateBirthBinding)inflateInternal(inflater, com.dorbebex.research.R.layout.fragment_questionnaire_date_birth, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentQuestionnaireDateBirthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentQuestionnaireDateBirthBinding)inflateInternal(inflater, com.dorbebex.research.R.layout.fragment_questionnaire_date_birth, null, false, component);
    }
    /**
     * For a view tree that already exists; no new views are created.
     */
    public static FragmentQuestionnaireDateBirthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentQuestionnaireDateBirthBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentQuestionnaireDateBirthBinding)bind(component, view, com.dorbebex.research.R.layout.fragment_questionnaire_date_birth);
    }
}
