/*
 * Declares the views of the privacy dialog layout and the static entry points that create its
 * binding. The views are a content container, a scroll view, title, subtitle, content and
 * description text, a divider, and a cancel and save button pair. The inflate overloads inflate
 * R.layout.dialog_privacy, and the bind overloads attach to a view that is already inflated. The
 * concrete binding supplies the views to the constructor in the order its parameters give.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;

public abstract class DialogPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContent;

  /**
   * This scroll view comes from the library module, not the platform.
   */
  @NonNull
  public final HealthNestedScrollView layoutScrollview;

  /**
   * The row that holds tvCancel, viewLine and tvSave.
   */
  @NonNull
  public final LinearLayoutCompat llCancelAndSave;

  @NonNull
  public final HwButton tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final HwButton tvSave;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain View placed between the two buttons.
   */
  @NonNull
  public final View viewLine;

  /**
   * The parameter order is the field order, which the subclass matches when it casts its slots.
   */
  public DialogPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent, HealthNestedScrollView layoutScrollview,
      LinearLayoutCompat llCancelAndSave, HwButton tvCancel, TextView tvContent, TextView tvDesc,
      HwButton tvSave, TextView tvSubTitle, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.layoutScrollview = layoutScrollview;
    this.llCancelAndSave = llCancelAndSave;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvSave = tvSave;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  /**
   * Uses the default component; attachToRoot decides whether the view is added to root.
   */
  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPrivacyBinding>inflateInternal(inflater, R.layout.dialog_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the returned tree has no parent.
   */
  @Deprecated
  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPrivacyBinding>inflateInternal(inflater, R.layout.dialog_privacy, null, false, component);
  }

  public static DialogPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the general binding the library returns to this layout's type.
   */
  @Deprecated
  public static DialogPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPrivacyBinding)bind(component, view, R.layout.dialog_privacy);
  }
}
