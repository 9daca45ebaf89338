/*
 * Declares the views of the dialog_title_and_buttom layout as public final fields and provides
 * static entry points that either inflate that layout or bind an already inflated view to it. Each
 * inflate and bind overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component, and that twin asks ViewDataBinding to build the concrete
 * binding. The constructor only stores the views it is given; subclasses locate them and pass them
 * in.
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
import com.dorbebex.research.library.widget.dialog.base.BottomButtonButtonLayout;
import com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLayout;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;

@SuppressWarnings("unchecked")
public abstract class DialogTitleAndButtomBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final HealthNestedScrollView layoutScrollview;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final CommonBottomButtonLayout lyButton;

  @NonNull
  public final BottomButtonButtonLayout lyThreeButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final HwTextView tvTitle;

  public DialogTitleAndButtomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogContainer, ConstraintLayout layoutContainer,
      HealthNestedScrollView layoutScrollview, LinearLayout ly, CommonBottomButtonLayout lyButton,
      BottomButtonButtonLayout lyThreeButton, TextView tvContent, TextView tvSubTitle,
      HwTextView tvTitle) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogContainer = dialogContainer;
    this.layoutContainer = layoutContainer;
    this.layoutScrollview = layoutScrollview;
    this.ly = ly;
    this.lyButton = lyButton;
    this.lyThreeButton = lyThreeButton;
    this.tvContent = tvContent;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTitleAndButtomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTitleAndButtomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned binding's root gets no layout
    // params from a parent.
    return ViewDataBinding.<DialogTitleAndButtomBinding>inflateInternal(inflater, R.layout.dialog_title_and_buttom, null, false, component);
  }

  @NonNull
  public static DialogTitleAndButtomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTitleAndButtomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passing a parent with attachToParent false still lets the parent supply layout params for
    // the root without adding it.
    return ViewDataBinding.<DialogTitleAndButtomBinding>inflateInternal(inflater, R.layout.dialog_title_and_buttom, parent, attachToParent, component);
  }

  public static DialogTitleAndButtomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTitleAndButtomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of dialog_title_and_buttom, since bind resolves
    // the binding class from that layout id.
    return (DialogTitleAndButtomBinding)bind(component, view, R.layout.dialog_title_and_buttom);
  }
}
