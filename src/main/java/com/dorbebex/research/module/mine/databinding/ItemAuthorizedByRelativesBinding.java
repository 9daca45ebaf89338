/*
 * Gives typed access to the five views of the item_authorized_by_relatives layout and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * The factories without a component argument fill in DataBindingUtil's default component and call
 * the deprecated overloads. Those overloads hand the layout id to the ViewDataBinding helpers and
 * cast what comes back to this type. The constructor stores each view once, so the fields point at
 * the same views for as long as the binding lives.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

/**
 * 受赠用户权限管理  item
 *
 */
public abstract class ItemAuthorizedByRelativesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Root of the layout: ItemAuthorizedByRelativesBindingImpl fills this field from slot 0 of its
   * bindings array.
   */
  @NonNull
  public final HwCardView hcvPermissionSettings;

  @NonNull
  public final HwSwitch switchItem;

  @NonNull
  public final HwTextView tvDesc;

  @NonNull
  public final HwTextView tvTitlePermission;

  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * ItemAuthorizedByRelativesBindingImpl passes 0.
   */
  public ItemAuthorizedByRelativesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, HwCardView hcvPermissionSettings, HwSwitch switchItem,
      HwTextView tvDesc, HwTextView tvTitlePermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.hcvPermissionSettings = hcvPermissionSettings;
    this.switchItem = switchItem;
    this.tvDesc = tvDesc;
    this.tvTitlePermission = tvTitlePermission;
  }

  public static ItemAuthorizedByRelativesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAuthorizedByRelativesBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // viewGroup supplies layout params for the new root, and attachToParent decides whether the
    // view is also added to viewGroup.
    return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAuthorizedByRelativesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemAuthorizedByRelativesBinding)bind(component, view, R.layout.item_authorized_by_relatives);
  }

  @Deprecated
  @NonNull
  public static ItemAuthorizedByRelativesBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    return (ItemAuthorizedByRelativesBinding)inflateInternal(layoutInflater, R.layout.item_authorized_by_relatives, viewGroup, attachToParent, component);
  }

  @NonNull
  public static ItemAuthorizedByRelativesBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAuthorizedByRelativesBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable Object component) {
    // A null parent and false mean the view comes back detached, without layout params from any
    // parent.
    return (ItemAuthorizedByRelativesBinding)inflateInternal(layoutInflater, R.layout.item_authorized_by_relatives, null, false, component);
  }
}
