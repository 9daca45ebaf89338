/*
 * Declares the data binding type for the view_not_support_step_tips layout and exposes eight of
 * its views as final fields: two ConstraintLayouts, an AppCompatImageView and five
 * AppCompatTextViews. Concrete instances are built by ViewDataBinding's bind and inflateInternal
 * from the layout id and then cast to this type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The two-argument inflate creates the view with no parent
 * and without attaching it.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/**
 * Describe: 设置步数提示View 的 DataBinding
 */
public abstract class ViewNotSupportStepTipsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPermissionTip;

  @NonNull
  public final AppCompatImageView ivStepTipsClose;

  @NonNull
  public final ConstraintLayout layoutNotSupportStepTips;

  @NonNull
  public final AppCompatTextView tvContentPermissionTip;

  @NonNull
  public final AppCompatTextView tvContentPermissionTitle;

  @NonNull
  public final AppCompatTextView tvNoPermissionTip;

  @NonNull
  public final AppCompatTextView tvNotPromptTip;

  @NonNull
  public final AppCompatTextView tvYesPermissionTip;

  /**
   * Arguments arrive in the order the subclass reads them from its binding slots. Because five
   * parameters share the type AppCompatTextView, swapping two of them would still compile but
   * store the wrong view in a field.
   */
  public ViewNotSupportStepTipsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPermissionTip, AppCompatImageView ivStepTipsClose,
      ConstraintLayout layoutNotSupportStepTips, AppCompatTextView tvContentPermissionTip,
      AppCompatTextView tvContentPermissionTitle, AppCompatTextView tvNoPermissionTip,
      AppCompatTextView tvNotPromptTip, AppCompatTextView tvYesPermissionTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPermissionTip = clPermissionTip;
    this.ivStepTipsClose = ivStepTipsClose;
    this.layoutNotSupportStepTips = layoutNotSupportStepTips;
    this.tvContentPermissionTip = tvContentPermissionTip;
    this.tvContentPermissionTitle = tvContentPermissionTitle;
    this.tvNoPermissionTip = tvNoPermissionTip;
    this.tvNotPromptTip = tvNotPromptTip;
    this.tvYesPermissionTip = tvYesPermissionTip;
  }

  public static ViewNotSupportStepTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNotSupportStepTipsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id selects the binding class for view; bindingComponent may be null.
    return (ViewNotSupportStepTipsBinding)bind(bindingComponent, view, R.layout.view_not_support_step_tips);
  }

  @NonNull
  public static ViewNotSupportStepTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot straight to inflateInternal, so attachment follows the usual
    // LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNotSupportStepTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNotSupportStepTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewNotSupportStepTipsBinding)inflateInternal(inflater, R.layout.view_not_support_step_tips, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewNotSupportStepTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment: the new root carries no container layout params until the
    // caller adds it somewhere.
    return (ViewNotSupportStepTipsBinding)inflateInternal(inflater, R.layout.view_not_support_step_tips, null, false, bindingComponent);
  }
}
