/*
 * Declares the views of dialog_title_and_button_lyra as public final fields and provides static
 * inflate and bind entry points for that layout. It mirrors the plain title-and-button binding,
 * except that its button bar is a CommonBottomButtonLyraLayout. Overloads without a component
 * argument forward to deprecated ones, which pass DataBindingUtil's default component on to
 * ViewDataBinding to build the concrete binding.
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
import com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLyraLayout;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;

@SuppressWarnings("unchecked")
public abstract class DialogTitleAndButtonLyraBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final HealthNestedScrollView layoutScrollview;

  /**
   * Typed as CommonBottomButtonLyraLayout, so the layout file must declare ly_button with that
   * class or the subclass cast fails.
   */
  @NonNull
  public final CommonBottomButtonLyraLayout lyButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final HwTextView tvTitle;

  public DialogTitleAndButtonLyraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dialogContainer, ConstraintLayout layoutContainer,
      HealthNestedScrollView layoutScrollview, CommonBottomButtonLyraLayout lyButton,
      TextView tvContent, HwTextView tvTitle) {
    // The field count passed up tells ViewDataBinding how many observables to track; the subclass
    // supplies 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogContainer = dialogContainer;
    this.layoutContainer = layoutContainer;
    this.layoutScrollview = layoutScrollview;
    this.lyButton = lyButton;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTitleAndButtonLyraBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and attachToParent false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTitleAndButtonLyraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTitleAndButtonLyraBinding>inflateInternal(inflater, R.layout.dialog_title_and_button_lyra, null, false, component);
  }

  @NonNull
  public static DialogTitleAndButtonLyraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent for layout params and attachment while filling in the default
    // component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTitleAndButtonLyraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogTitleAndButtonLyraBinding>inflateInternal(inflater, R.layout.dialog_title_and_button_lyra, parent, attachToParent, component);
  }

  public static DialogTitleAndButtonLyraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTitleAndButtonLyraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind looks up the binding class for this layout id, and the cast assumes view is that
    // layout's root.
    return (DialogTitleAndButtonLyraBinding)bind(component, view, R.layout.dialog_title_and_button_lyra);
  }
}
