package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLayout;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;
import com.dorbebex.research.R;

/**
 * Views of R.layout.dialog_content_button: two content texts and a description in a scroll view, over a button row.
 */
public abstract class DialogContentButtonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final HealthNestedScrollView layoutScrollview;

  @NonNull
  public final CommonBottomButtonLayout lyButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvDesc;

  public DialogContentButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layoutContainer, HealthNestedScrollView layoutScrollview, CommonBottomButtonLayout lyButton, TextView tvContent, TextView tvContent2, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.layoutScrollview = layoutScrollview;
    this.lyButton = lyButton;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public static DialogContentButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogContentButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogContentButtonBinding>inflateInternal(inflater, R.layout.dialog_content_button, root, attachToRoot, component);
  }

  @NonNull
  public static DialogContentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogContentButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogContentButtonBinding>inflateInternal(inflater, R.layout.dialog_content_button, null, false, component);
  }

  public static DialogContentButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogContentButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogContentButtonBinding)bind(component, view, R.layout.dialog_content_button);
  }
}
