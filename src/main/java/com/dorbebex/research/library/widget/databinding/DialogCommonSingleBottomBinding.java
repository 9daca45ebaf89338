/*
 * Declares the typed fields for dialog_common_single_bottom, a data binding layout. It has a title
 * and a content text view, a scroll view around a content ConstraintLayout, a bottom spacer view,
 * a linear container and a single button. Each static inflate and bind overload forwards to
 * ViewDataBinding, and the non-deprecated ones supply DataBindingUtil's default component. Results
 * come back cast to this abstract type, so the binding created for this layout id must extend it.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;

public abstract class DialogCommonSingleBottomBinding extends ViewDataBinding {
    @NonNull
    public final HwButton btContent;
    @NonNull
    public final LinearLayout dialogContainer;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final HealthNestedScrollView layoutScrollview;
    @NonNull
    public final View spaceBottom;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    /**
     * The int goes to ViewDataBinding as the number of observed local fields. The view arguments
     * are stored in the same order the fields are declared.
     */
    public DialogCommonSingleBottomBinding(Object obj, View view, int i, HwButton hwButton, LinearLayout linearLayout, ConstraintLayout constraintLayout, HealthNestedScrollView healthNestedScrollView, View view2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.btContent = hwButton;
        this.dialogContainer = linearLayout;
        this.layoutContent = constraintLayout;
        this.layoutScrollview = healthNestedScrollView;
        this.spaceBottom = view2;
        this.tvContent = textView;
        this.tvTitle = textView2;
    }

    @NonNull
    public static DialogCommonSingleBottomBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommonSingleBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attaching, then casts the result to this type.
        return (DialogCommonSingleBottomBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_common_single_bottom, null, false, obj);
    }

    @NonNull
    public static DialogCommonSingleBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommonSingleBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is passed on as attachToRoot, and viewGroup also supplies layout params for the
        // inflated root.
        return (DialogCommonSingleBottomBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_common_single_bottom, viewGroup, z, obj);
    }

    public static DialogCommonSingleBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCommonSingleBottomBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (DialogCommonSingleBottomBinding) ViewDataBinding.bind(obj, view, R.layout.dialog_common_single_bottom);
    }
}
