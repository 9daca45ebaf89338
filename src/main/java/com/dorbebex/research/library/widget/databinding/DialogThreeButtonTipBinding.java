/*
 * Declares the fields of the three-button tip dialog layout and its static factories, which
 * inflate R.layout.dialog_three_button_tip or bind to a view that is already inflated. Besides a
 * title, a tip text view and a spacer view, the binding holds the nested binding of the button
 * layout the dialog includes. Through that nested binding, callers reach the buttons.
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

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public abstract class DialogThreeButtonTipBinding extends ViewDataBinding {
  /**
   * A binding for the included three-button layout, not a view; its own fields expose the buttons.
   */
  @NonNull
  public final ThreeButtonLayoutBinding lyThreeButton;

  /**
   * A plain View used as bottom spacing.
   */
  @NonNull
  public final View spaceBottom;

  @NonNull
  public final HwTextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes the nested binding along with the views; all are kept as final fields.
   */
  public DialogThreeButtonTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ThreeButtonLayoutBinding lyThreeButton, View spaceBottom, HwTextView tvTip,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyThreeButton = lyThreeButton;
    this.spaceBottom = spaceBottom;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Fills in the default component; root and attachToRoot follow LayoutInflater rules.
   */
  @NonNull
  public static DialogThreeButtonTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogThreeButtonTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogThreeButtonTipBinding>inflateInternal(inflater, R.layout.dialog_three_button_tip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogThreeButtonTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the caller attaches getRoot() later.
   */
  @Deprecated
  @NonNull
  public static DialogThreeButtonTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogThreeButtonTipBinding>inflateInternal(inflater, R.layout.dialog_three_button_tip, null, false, component);
  }

  public static DialogThreeButtonTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an existing tree from this layout and casts the result to this type.
   */
  @Deprecated
  public static DialogThreeButtonTipBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogThreeButtonTipBinding)bind(component, view, R.layout.dialog_three_button_tip);
  }
}
