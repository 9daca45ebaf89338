/*
 * Declares the data-binding class for the view_top_permissions layout, exposing its
 * FitInsetConstraintLayout container and HwRecyclerView list as final fields filled in by the
 * constructor. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout's
 * ID, and both bind overloads pass the same ID to the inherited bind. When no component is given,
 * DataBindingUtil's default component is used. ViewTopPermissionsBindingImpl in this package
 * extends this class and supplies the actual binding behaviour.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;

public abstract class ViewTopPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final FitInsetConstraintLayout llTipsParent;

  @NonNull
  public final HwRecyclerView rvList;

  /**
   * _localFieldCount is handed straight to ViewDataBinding, while the two view arguments become
   * the public fields that callers use.
   */
  public ViewTopPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FitInsetConstraintLayout llTipsParent, HwRecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTipsParent = llTipsParent;
    this.rvList = rvList;
  }

  @NonNull
  public static ViewTopPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTopPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTopPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type by the generic parameter, so the layout must be registered
    // with a binding of this class.
    return ViewDataBinding.<ViewTopPermissionsBinding>inflateInternal(inflater, R.layout.view_top_permissions, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewTopPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload with no parent and no attachment, so the returned
    // binding's root stays detached.
    return ViewDataBinding.<ViewTopPermissionsBinding>inflateInternal(inflater, R.layout.view_top_permissions, null, false, component);
  }

  public static ViewTopPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTopPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the inherited bind producing this class's subclass for
    // R.layout.view_top_permissions.
    return (ViewTopPermissionsBinding)bind(component, view, R.layout.view_top_permissions);
  }
}
