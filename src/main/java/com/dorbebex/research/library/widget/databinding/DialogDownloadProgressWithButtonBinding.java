/*
 * Declares the typed view fields for the download-progress dialog layout, and the static entry
 * points that create or attach such a binding. The inflate overloads inflate
 * R.layout.dialog_download_progress_with_button through the library. The bind overloads wrap a
 * view tree that is already inflated. Either way the library builds the concrete subclass, which
 * collects the views and passes them to the constructor here. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.dorbebex.research.R;

public abstract class DialogDownloadProgressWithButtonBinding extends ViewDataBinding {
  /**
   * Holds the layout's root LinearLayout; the subclass passes bindings[0] here.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayoutCompat llCancelAndSave;

  @NonNull
  public final HwProgressBar progressBar;

  /**
   * Typed as a plain View because it only takes up space and is not a widget.
   */
  @NonNull
  public final View spaceBottom;

  @NonNull
  public final HwButton tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final HwButton tvSave;

  /**
   * Stores the views the subclass pulled from its bindings array. The local field count goes to
   * ViewDataBinding and sizes its tracking of observed fields.
   */
  public DialogDownloadProgressWithButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dialogContainer, ConstraintLayout layoutContent,
      ConstraintLayout layoutProgress, LinearLayout ll, LinearLayoutCompat llCancelAndSave,
      HwProgressBar progressBar, View spaceBottom, HwButton tvCancel, AppCompatTextView tvContent,
      AppCompatTextView tvProgress, HwButton tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogContainer = dialogContainer;
    this.layoutContent = layoutContent;
    this.layoutProgress = layoutProgress;
    this.ll = ll;
    this.llCancelAndSave = llCancelAndSave;
    this.progressBar = progressBar;
    this.spaceBottom = spaceBottom;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
    this.tvSave = tvSave;
  }

  /**
   * Follows LayoutInflater rules: root supplies layout params, and the view is added to root only
   * when attachToRoot is true.
   */
  @NonNull
  public static DialogDownloadProgressWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates the layout and returns the binding it creates for it, using the given
   * component for any binding adapters.
   */
  @Deprecated
  @NonNull
  public static DialogDownloadProgressWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadProgressWithButtonBinding>inflateInternal(inflater, R.layout.dialog_download_progress_with_button, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add binding.getRoot() to a view
   * tree.
   */
  @NonNull
  public static DialogDownloadProgressWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDownloadProgressWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadProgressWithButtonBinding>inflateInternal(inflater, R.layout.dialog_download_progress_with_button, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogDownloadProgressWithButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadProgressWithButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so it is cast to this layout's type.
    return (DialogDownloadProgressWithButtonBinding)bind(component, view, R.layout.dialog_download_progress_with_button);
  }
}
