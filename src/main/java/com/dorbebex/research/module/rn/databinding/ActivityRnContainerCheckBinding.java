/*
 * Declares the data binding type for the activity_rn_container_check layout and its static
 * factories. The inflate overloads create the view tree from that layout, and the bind overloads
 * wrap a view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones. Those hand the layout id to
 * ViewDataBinding, which does the work.
 */
package com.dorbebex.research.module.rn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public abstract class ActivityRnContainerCheckBinding extends ViewDataBinding {
  public ActivityRnContainerCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityRnContainerCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRnContainerCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRnContainerCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_rn_container_check, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRnContainerCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_rn_container_check, null, false, component);
  }

  @Deprecated
  public static ActivityRnContainerCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_rn_container_check. The layout id
    // tells ViewDataBinding which binding class to build for it.
    return (ActivityRnContainerCheckBinding)bind(component, view, R.layout.activity_rn_container_check);
  }

  public static ActivityRnContainerCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
