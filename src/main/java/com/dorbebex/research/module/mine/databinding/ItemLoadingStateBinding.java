/*
 * Exposes the single button of the item_loading_state layout and offers static factories that
 * inflate that layout or attach to a view already built from it. The plain overloads supply
 * DataBindingUtil's default component and delegate to the deprecated ones. Those pass the layout
 * id to the ViewDataBinding helpers and cast the result to this type.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;

public abstract class ItemLoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final HwButton btnLoading;

  /**
   * The button is the only view exposed; ItemLoadingStateBindingImpl keeps the root RelativeLayout
   * in a private field.
   */
  public ItemLoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwButton btnLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoading = btnLoading;
  }

  public static ItemLoadingStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLoadingStateBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // attachToParent decides whether the new view is also added to viewGroup.
    return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLoadingStateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLoadingStateBinding)bind(component, view, R.layout.item_loading_state);
  }

  @Deprecated
  @NonNull
  public static ItemLoadingStateBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    return (ItemLoadingStateBinding)inflateInternal(layoutInflater, R.layout.item_loading_state, viewGroup, attachToParent, component);
  }

  @NonNull
  public static ItemLoadingStateBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoadingStateBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable Object component) {
    // Null parent and false: the view comes back detached, with no parent layout params.
    return (ItemLoadingStateBinding)inflateInternal(layoutInflater, R.layout.item_loading_state, null, false, component);
  }
}
