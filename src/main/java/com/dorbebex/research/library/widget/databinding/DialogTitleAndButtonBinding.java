/*
 * Declares the six views of dialog_title_and_button as public final fields and offers static
 * inflate and bind entry points for that layout. Overloads without a component argument forward to
 * their deprecated twins using DataBindingUtil's default component, and those twins delegate to
 * ViewDataBinding to create the concrete binding. Unlike the buttom variant, it carries a single
 * button bar and no subtitle.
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

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLayout;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;

@SuppressWarnings("unchecked")
public abstract class DialogTitleAndButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final HealthNestedScrollView layoutScrollview;

  @NonNull
  public final CommonBottomButtonLayout lyButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final HwTextView tvTitle;

  public DialogTitleAndButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogContainer, ConstraintLayout layoutContainer,
      HealthNestedScrollView layoutScrollview, CommonBottomButtonLayout lyButton,
      TextView tvContent, HwTextView tvTitle) {
    // _localFieldCount is the number of observable fields ViewDataBinding tracks; the subclass
    // passes 0, so none are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogContainer = dialogContainer;
    this.layoutContainer = layoutContainer;
    this.layoutScrollview = layoutScrollview;
    this.lyButton = lyButton;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTitleAndButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTitleAndButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the inflated root gets no layout params from a parent.
    return ViewDataBinding.<DialogTitleAndButtonBinding>inflateInternal(inflater, R.layout.dialog_title_and_button, null, false, component);
  }

  @NonNull
  public static DialogTitleAndButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTitleAndButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both inflateInternal calls must use the same layout id, since the resulting binding type is
    // chosen by it.
    return ViewDataBinding.<DialogTitleAndButtonBinding>inflateInternal(inflater, R.layout.dialog_title_and_button, parent, attachToParent, component);
  }

  public static DialogTitleAndButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTitleAndButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when view is the root of dialog_title_and_button.
    return (DialogTitleAndButtonBinding)bind(component, view, R.layout.dialog_title_and_button);
  }
}
