package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;

/**
 * Views of R.layout.dialog_commonbottomtip: title, subtitle and scrolling tip over a cancel and a save button.
 */
public abstract class DialogCommonbottomtipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final HealthNestedScrollView layoutScrollview;

  @NonNull
  public final LinearLayoutCompat llCancelAndSave;

  @NonNull
  public final View spaceBottom;

  @NonNull
  public final HwButton tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final HwButton tvSave;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  public DialogCommonbottomtipBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layoutContent, HealthNestedScrollView layoutScrollview, LinearLayoutCompat llCancelAndSave, View spaceBottom, HwButton tvCancel, TextView tvContent, HwButton tvSave, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.layoutScrollview = layoutScrollview;
    this.llCancelAndSave = llCancelAndSave;
    this.spaceBottom = spaceBottom;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSave = tvSave;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogCommonbottomtipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonbottomtipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonbottomtipBinding>inflateInternal(inflater, R.layout.dialog_commonbottomtip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommonbottomtipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonbottomtipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonbottomtipBinding>inflateInternal(inflater, R.layout.dialog_commonbottomtip, null, false, component);
  }

  public static DialogCommonbottomtipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogCommonbottomtipBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCommonbottomtipBinding)bind(component, view, R.layout.dialog_commonbottomtip);
  }
}
