/*
 * Holds typed references to the views of the adapter_item_device_bound_much layout and offers
 * static factories that inflate it or wrap an existing view of it. Each factory ends in
 * inflateInternal or the inherited bind with this layout's id, and the short overloads supply
 * DataBindingUtil's default component. Unlike the adapter_item_device_bound binding, the battery
 * icon here is an AppCompatImageView and the battery and reconnect texts are AppCompatTextViews.
 * Only tvConnectStatus uses the imported HwTextView.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

/**
 * Abstract so that a concrete subclass can supply the views. Each field is final and set once.
 */
public abstract class AdapterItemDeviceBoundMuchBinding extends ViewDataBinding {
  /**
   * clEntirety receives the root layout in the concrete binding.
   */
  @NonNull
  public final ConstraintLayout clEntirety;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatImageView ivDeviceBattery;

  @NonNull
  public final ConstraintLayout llDeviceInfo;

  @NonNull
  public final HwTextView tvConnectStatus;

  @NonNull
  public final AppCompatTextView tvDeviceBattery;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvReConnect;

  /**
   * The views are stored in parameter order. Three AppCompatTextViews share a type, so swapping
   * any of them would still compile.
   */
  public AdapterItemDeviceBoundMuchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEntirety, AppCompatImageView ivDevice,
      AppCompatImageView ivDeviceBattery, ConstraintLayout llDeviceInfo,
      HwTextView tvConnectStatus, AppCompatTextView tvDeviceBattery, AppCompatTextView tvDeviceName,
      AppCompatTextView tvReConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEntirety = clEntirety;
    this.ivDevice = ivDevice;
    this.ivDeviceBattery = ivDeviceBattery;
    this.llDeviceInfo = llDeviceInfo;
    this.tvConnectStatus = tvConnectStatus;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvReConnect = tvReConnect;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static AdapterItemDeviceBoundMuchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component variant. Its null parent means the view is never attached.
   */
  @Deprecated
  @NonNull
  public static AdapterItemDeviceBoundMuchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemDeviceBoundMuchBinding>inflateInternal(inflater, R.layout.adapter_item_device_bound_much, null, false, component);
  }

  /**
   * The parent supplies layout parameters, and attachToRoot decides whether the new view is added
   * to it at once.
   */
  @NonNull
  public static AdapterItemDeviceBoundMuchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemDeviceBoundMuchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemDeviceBoundMuchBinding>inflateInternal(inflater, R.layout.adapter_item_device_bound_much, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating another.
   */
  public static AdapterItemDeviceBoundMuchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemDeviceBoundMuchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind looks the binding up by this layout's id, and the result is cast to this
    // type.
    return (AdapterItemDeviceBoundMuchBinding)bind(component, view, R.layout.adapter_item_device_bound_much);
  }
}
