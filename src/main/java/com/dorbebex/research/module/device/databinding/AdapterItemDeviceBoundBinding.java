/*
 * Holds typed references to the views of the adapter_item_device_bound layout and offers static
 * factories that inflate that layout or wrap an existing view of it. Every factory path ends in
 * inflateInternal or the inherited bind with this layout's id, and the short overloads supply
 * DataBindingUtil's default component. Two different classes named HwTextView are in use. The
 * imported one types tvConnectStatus, while tvDeviceBattery and tvReConnect use the fully
 * qualified class from the other package.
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

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

/**
 * Abstract so that a concrete subclass can supply the views. The fields are final and assigned
 * once.
 */
public abstract class AdapterItemDeviceBoundBinding extends ViewDataBinding {
  /**
   * The fields are two image views of different classes, three ConstraintLayouts, three
   * HwTextViews and one AppCompatTextView. Note that tvLayout is typed as a ConstraintLayout, not
   * a text view.
   */
  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final HwImageView ivDeviceBattery;

  @NonNull
  public final ConstraintLayout llDeviceInfo;

  @NonNull
  public final ConstraintLayout llMain;

  /**
   * This field uses the imported HwTextView. The next fields use a different class with the same
   * simple name, so their full name has to stay.
   */
  @NonNull
  public final HwTextView tvConnectStatus;

  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tvDeviceBattery;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final ConstraintLayout tvLayout;

  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tvReConnect;

  /**
   * Assigns each view to its field in parameter order. tvConnectStatus and tvDeviceBattery take
   * different HwTextView classes, so a subclass cannot swap them by mistake, but it can swap the
   * ConstraintLayouts.
   */
  public AdapterItemDeviceBoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivDevice, HwImageView ivDeviceBattery,
      ConstraintLayout llDeviceInfo, ConstraintLayout llMain, HwTextView tvConnectStatus,
      com.hihonor.uikit.hwtextview.widget.HwTextView tvDeviceBattery,
      AppCompatTextView tvDeviceName, ConstraintLayout tvLayout,
      com.hihonor.uikit.hwtextview.widget.HwTextView tvReConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
    this.ivDeviceBattery = ivDeviceBattery;
    this.llDeviceInfo = llDeviceInfo;
    this.llMain = llMain;
    this.tvConnectStatus = tvConnectStatus;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvLayout = tvLayout;
    this.tvReConnect = tvReConnect;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static AdapterItemDeviceBoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component variant. It passes a null parent, so the view is never attached.
   */
  @Deprecated
  @NonNull
  public static AdapterItemDeviceBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemDeviceBoundBinding>inflateInternal(inflater, R.layout.adapter_item_device_bound, null, false, component);
  }

  /**
   * The parent supplies layout parameters, and attachToRoot decides whether the new view is added
   * to it immediately.
   */
  @NonNull
  public static AdapterItemDeviceBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemDeviceBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemDeviceBoundBinding>inflateInternal(inflater, R.layout.adapter_item_device_bound, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than creating a new one.
   */
  public static AdapterItemDeviceBoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemDeviceBoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is keyed to this layout's id, and its result is cast to this type.
    return (AdapterItemDeviceBoundBinding)bind(component, view, R.layout.adapter_item_device_bound);
  }
}
