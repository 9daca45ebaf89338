/*
 * Declares the progress bar and message text fields for the loading dialog layout, and the static
 * factories that return its binding. Calls to inflate load R.layout.dialog_loading through the
 * library. Calls to bind attach a binding to a view that is already inflated. The overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.dorbebex.research.R;

public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final HwProgressBar ivProgress;

  @NonNull
  public final TextView tvMessage;

  /**
   * The subclass passes the two views from its bindings array; the progress bar comes before the
   * message text.
   */
  public DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwProgressBar ivProgress, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProgress = ivProgress;
    this.tvMessage = tvMessage;
  }

  /**
   * root is used only for layout params unless attachToRoot is true, following LayoutInflater.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, component);
  }

  /**
   * Produces a detached tree: the root is null and nothing is attached.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, component);
  }

  /**
   * For a view that already holds this layout; no inflation takes place.
   */
  public static DialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLoadingBinding)bind(component, view, R.layout.dialog_loading);
  }
}
