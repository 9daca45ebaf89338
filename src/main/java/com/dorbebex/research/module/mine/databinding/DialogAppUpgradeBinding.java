/*
 * Declares the typed view holder for the dialog_app_upgrade layout as a data binding: ten public
 * final fields hold the dialog's views, and static bind and inflate factories create instances.
 * Each non-deprecated factory fetches DataBindingUtil's default component and forwards to the
 * deprecated overload that takes an explicit component. That overload calls ViewDataBinding.bind
 * or inflateInternal with R.layout.dialog_app_upgrade and casts the result. Callers then read the
 * view fields directly.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.scrollview.HealthScrollView;

public abstract class DialogAppUpgradeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat bottomBtn;

    @NonNull
    public final HwButton btnCancel;

    @NonNull
    public final HwButton btnConfirm;

    @NonNull
    public final HealthScrollView layoutScrollview;

    @NonNull
    public final TextView tvDetailContent;

    @NonNull
    public final TextView tvDetailTitle;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdateTip;

    @NonNull
    public final TextView tvVersion;

    /**
     * The int goes unchanged to ViewDataBinding as its count of locally observed fields. The ten
     * views are stored in parameter order, each exactly once. Six parameters share the TextView
     * type, so swapping two of them still compiles but hands the wrong view to a field.
     */
    public DialogAppUpgradeBinding(Object obj, View view, int i, LinearLayoutCompat linearLayoutCompat, HwButton hwButton, HwButton hwButton2, HealthScrollView healthScrollView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, i);
        this.bottomBtn = linearLayoutCompat;
        this.btnCancel = hwButton;
        this.btnConfirm = hwButton2;
        this.layoutScrollview = healthScrollView;
        this.tvDetailContent = textView;
        this.tvDetailTitle = textView2;
        this.tvSize = textView3;
        this.tvTitle = textView4;
        this.tvUpdateTip = textView5;
        this.tvVersion = textView6;
    }

    public static DialogAppUpgradeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean is forwarded as attachToParent for inflating under viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAppUpgradeBinding bind(@NonNull View view, @Nullable Object obj) {
        return (DialogAppUpgradeBinding) ViewDataBinding.bind(obj, view, R.layout.dialog_app_upgrade);
    }

    @Deprecated
    @NonNull
    public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (DialogAppUpgradeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_app_upgrade, viewGroup, z, obj);
    }

    @NonNull
    public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with a null parent and attachToParent false, so the root comes back detached
        // and without layout params from a parent. The caller must add it to a view hierarchy or
        // dialog itself.
        return (DialogAppUpgradeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_app_upgrade, null, false, obj);
    }
}
