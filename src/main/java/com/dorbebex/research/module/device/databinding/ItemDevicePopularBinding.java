/*
 * Defines the binding type for a popular-device item, exposing its button, content container, two
 * images and two text views as public final references. The constructor stores the views handed to
 * it by a concrete subclass. The static factories route every inflate call to inflateInternal with
 * the item_device_popular layout id, supplying the default binding component where none is given.
 * bind wraps a view already inflated from that layout.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public abstract class ItemDevicePopularBinding extends ViewDataBinding {
  @NonNull
  public final HwButton btnConnectDevice;

  @NonNull
  public final ConstraintLayout clDeviceListContent;

  @NonNull
  public final HwImageView ivDevice;

  @NonNull
  public final HwImageView ivDeviceAroundBg;

  @NonNull
  public final HwTextView tvConnectDeviceName;

  @NonNull
  public final HwTextView tvConnectDeviceState;

  /**
   * Subclasses pass views by position. Because the two images share a type, as do the two text
   * views, reordering these parameters would swap fields without any compile error.
   */
  public ItemDevicePopularBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwButton btnConnectDevice, ConstraintLayout clDeviceListContent, HwImageView ivDevice,
      HwImageView ivDeviceAroundBg, HwTextView tvConnectDeviceName,
      HwTextView tvConnectDeviceState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnectDevice = btnConnectDevice;
    this.clDeviceListContent = clDeviceListContent;
    this.ivDevice = ivDevice;
    this.ivDeviceAroundBg = ivDeviceAroundBg;
    this.tvConnectDeviceName = tvConnectDeviceName;
    this.tvConnectDeviceState = tvConnectDeviceState;
  }

  @NonNull
  public static ItemDevicePopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDevicePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form; with attachToRoot false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDevicePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDevicePopularBinding>inflateInternal(inflater, R.layout.item_device_popular, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDevicePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach: the view comes back detached and without parent-derived layout
    // params.
    return ViewDataBinding.<ItemDevicePopularBinding>inflateInternal(inflater, R.layout.item_device_popular, null, false, component);
  }

  public static ItemDevicePopularBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDevicePopularBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by layout id, and the cast narrows the library's general return
    // type.
    return (ItemDevicePopularBinding)bind(component, view, R.layout.item_device_popular);
  }
}
