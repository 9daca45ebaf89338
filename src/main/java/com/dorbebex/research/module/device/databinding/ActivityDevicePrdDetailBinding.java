/*
 * Abstract binding for the activity_device_prd_detail layout that holds final references to its
 * nine views with ids: a scroll view, a banner with a circle indicator, a tip text, a project list
 * with its label, and a column layout holding two buttons. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and the two overloads without a component
 * pass DataBindingUtil's default component. bind goes through the registered mappers, which check
 * the view's tag before a concrete subclass is built. That subclass provides the views from the
 * mapped view array, in the order this constructor's parameters define.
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

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.recyclerview.NestedRecyclerView;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public abstract class ActivityDevicePrdDetailBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator bannerIndicator;

  @NonNull
  public final Banner deviceBanner;

  @NonNull
  public final HealthNestedScrollView layoutScrollview;

  @NonNull
  public final HwColumnLinearLayout llCancelAndSave;

  @NonNull
  public final NestedRecyclerView rvDeviceProjectList;

  @NonNull
  public final HwButton tvBuyDevice;

  @NonNull
  public final HwButton tvConnectDevice;

  @NonNull
  public final AppCompatTextView tvDeviceProjectLabel;

  @NonNull
  public final AppCompatTextView tvTipContent;

  /**
   * The view parameters follow the alphabetical order of the field names, not their order in the
   * layout, so the subclass has to cast each slot in this same sequence.
   */
  public ActivityDevicePrdDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleIndicator bannerIndicator, Banner deviceBanner,
      HealthNestedScrollView layoutScrollview, HwColumnLinearLayout llCancelAndSave,
      NestedRecyclerView rvDeviceProjectList, HwButton tvBuyDevice, HwButton tvConnectDevice,
      AppCompatTextView tvDeviceProjectLabel, AppCompatTextView tvTipContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerIndicator = bannerIndicator;
    this.deviceBanner = deviceBanner;
    this.layoutScrollview = layoutScrollview;
    this.llCancelAndSave = llCancelAndSave;
    this.rvDeviceProjectList = rvDeviceProjectList;
    this.tvBuyDevice = tvBuyDevice;
    this.tvConnectDevice = tvConnectDevice;
    this.tvDeviceProjectLabel = tvDeviceProjectLabel;
    this.tvTipContent = tvTipContent;
  }

  @NonNull
  public static ActivityDevicePrdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the four-argument form with the default component, so behaviour depends on
    // what is registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDevicePrdDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent, so the result is a detached root, as the overload below produces.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevicePrdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and its XML layout
    // params are not resolved against a parent.
    return ViewDataBinding.<ActivityDevicePrdDetailBinding>inflateInternal(inflater, R.layout.activity_device_prd_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDevicePrdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the root must be non-null so the inflated view can be added to
    // it.
    return ViewDataBinding.<ActivityDevicePrdDetailBinding>inflateInternal(inflater, R.layout.activity_device_prd_detail, root, attachToRoot, component);
  }

  public static ActivityDevicePrdDetailBinding bind(@NonNull View view) {
    // This uses the default component and is the same as calling the two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevicePrdDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper compares the view's tag with "layout/activity_device_prd_detail_0" and throws on
    // a mismatch, and a null result casts to null.
    return (ActivityDevicePrdDetailBinding)bind(component, view, R.layout.activity_device_prd_detail);
  }
}
