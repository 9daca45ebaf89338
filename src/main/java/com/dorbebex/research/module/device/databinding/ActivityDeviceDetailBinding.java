/*
 * Abstract binding for the activity_device_detail layout that holds final references to its three
 * views with ids: an image, a project list and that list's label. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind goes through the registered
 * mappers. The overloads without a component argument pass DataBindingUtil's default component. A
 * concrete subclass supplies the actual views from the array built by view mapping.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.recyclerview.NestedRecyclerView;

public abstract class ActivityDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView ivDevice;

  @NonNull
  public final NestedRecyclerView rvDeviceProjectList;

  @NonNull
  public final AppCompatTextView tvDeviceProjectLabel;

  /**
   * _localFieldCount is handed straight to ViewDataBinding, and the generated subclass passes 0.
   */
  public ActivityDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView ivDevice, NestedRecyclerView rvDeviceProjectList,
      AppCompatTextView tvDeviceProjectLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
    this.rvDeviceProjectList = rvDeviceProjectList;
    this.tvDeviceProjectLabel = tvDeviceProjectLabel;
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and its XML layout
    // params are not resolved against a parent.
    return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the root must be non-null so the inflated view can be added to
    // it.
    return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, root, attachToRoot, component);
  }

  public static ActivityDeviceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper compares the view's tag with this layout's tag and throws if it differs, and a
    // null result from an unknown layout casts to null.
    return (ActivityDeviceDetailBinding)bind(component, view, R.layout.activity_device_detail);
  }
}
