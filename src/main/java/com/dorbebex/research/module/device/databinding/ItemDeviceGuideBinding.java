/*
 * Declares the view-holding type for a guide item layout on top of the data binding library,
 * keeping one image reference and offering static factories. Every inflate overload resolves to
 * inflateInternal with this layout's resource id, and the forms without a component fill in the
 * default one. bind turns an already inflated view into the binding through the library's bind
 * lookup.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public abstract class ItemDeviceGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDevice;

  public ItemDeviceGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDevice) {
    // _localFieldCount tells the base class how many observable fields to track; the concrete
    // subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
  }

  @NonNull
  public static ItemDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceGuideBinding>inflateInternal(inflater, R.layout.item_device_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach: the view comes back detached and without parent-derived layout
    // params.
    return ViewDataBinding.<ItemDeviceGuideBinding>inflateInternal(inflater, R.layout.item_device_guide, null, false, component);
  }

  public static ItemDeviceGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks the binding up by layout id; the cast narrows its general ViewDataBinding
    // return type.
    return (ItemDeviceGuideBinding)bind(component, view, R.layout.item_device_guide);
  }
}
