/*
 * Declares the typed view holder for the dialog_no_title_single_bottom layout: four public final
 * fields hold a button, a LinearLayout, a plain View and a text view. Static bind and inflate
 * factories build instances. The non-deprecated factories fetch DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads call ViewDataBinding.bind or
 * inflateInternal with R.layout.dialog_no_title_single_bottom and cast the result.
 */
package com.dorbebex.research.module.mine.databinding;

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

public abstract class DialogNoTitleSingleBottomBinding extends ViewDataBinding {
    @NonNull
    public final HwButton btContent;

    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final View spaceBottom;

    @NonNull
    public final HwTextView tvContent;

    /**
     * Stores the four views in parameter order. The int goes unchanged to ViewDataBinding as its
     * count of locally observed fields.
     */
    public DialogNoTitleSingleBottomBinding(Object obj, View view, int i, HwButton hwButton, LinearLayout linearLayout, View view2, HwTextView hwTextView) {
        super(obj, view, i);
        this.btContent = hwButton;
        this.dialogContainer = linearLayout;
        this.spaceBottom = view2;
        this.tvContent = hwTextView;
    }

    public static DialogNoTitleSingleBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNoTitleSingleBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean is forwarded as attachToParent for inflating under viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNoTitleSingleBottomBinding bind(@NonNull View view, @Nullable Object obj) {
        return (DialogNoTitleSingleBottomBinding) ViewDataBinding.bind(obj, view, R.layout.dialog_no_title_single_bottom);
    }

    @Deprecated
    @NonNull
    public static DialogNoTitleSingleBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (DialogNoTitleSingleBottomBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_no_title_single_bottom, viewGroup, z, obj);
    }

    @NonNull
    public static DialogNoTitleSingleBottomBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNoTitleSingleBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and attachToParent false, so the caller is responsible for
        // attaching the returned root.
        return (DialogNoTitleSingleBottomBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_no_title_single_bottom, null, false, obj);
    }
}
