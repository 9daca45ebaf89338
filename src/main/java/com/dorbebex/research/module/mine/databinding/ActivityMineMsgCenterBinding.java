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
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.HnTitleBar;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.refreshlayout.HnPullToRefreshLayout;

/**
 * Abstract binding for the layout activity_mine_msg_center. Every view field is final and is set
 * once, in the constructor.
 */
public abstract class ActivityMineMsgCenterBinding extends ViewDataBinding {

  /**
   * Gets the binding of ActivityMineMsgCenter.
   *
   * @param view view
   * @return binding
   */
  public static ActivityMineMsgCenterBinding bind(@NonNull View view) {
    // Uses the default binding component. The other overloads below follow the same pattern.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineMsgCenter.
   *
   * @param layoutInflater layoutInflater
   * @return binding
   */
  @NonNull
  public static ActivityMineMsgCenterBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineMsgCenter.
   *
   * @param layoutInflater layoutInflater
   * @param parent parent
   * @param attachToParent attachToParent
   * @return binding
   */
  @NonNull
  public static ActivityMineMsgCenterBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineMsgCenter.
   *
   * @param layoutInflater layoutInflater
   * @param binding binding
   * @return binding
   */
  @Deprecated
  @NonNull
  public static ActivityMineMsgCenterBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable Object binding) {
    // Passes no parent and never attaches, so the layout root gets no layout params from a
    // container.
    return ViewDataBinding
        .inflateInternal(layoutInflater, R.layout.activity_mine_msg_center, null, false, binding);
  }

  /**
   * Gets the binding of ActivityMineMsgCenter.
   *
   * @param layoutInflater layoutInflater
   * @param parent parent
   * @param attachToParent attachToParent
   * @param binding binding
   * @return binding
   */
  @Deprecated
  @NonNull
  public static ActivityMineMsgCenterBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object binding) {
    // With attachToParent true the inflated root is added to parent. The binding still refers to
    // the inflated layout.
    return ViewDataBinding
        .inflateInternal(layoutInflater, R.layout.activity_mine_msg_center, parent, attachToParent,
            binding);
  }

  /**
   * Gets the binding of ActivityMineMsgCenter.
   *
   * @param view view
   * @param binding binding
   * @return binding
   */
  @Deprecated
  public static ActivityMineMsgCenterBinding bind(@NonNull View view, @Nullable Object binding) {
    // The cast assumes the view is the root of activity_mine_msg_center. A view from another
    // layout yields a different binding type.
    return (ActivityMineMsgCenterBinding) bind(binding, view, R.layout.activity_mine_msg_center);
  }

  public final ConstraintLayout conParent;

  public final HwCardView cvCourseWrapper;

  /**
   * itemAsk, itemFriend and itemSys are bindings of included card layouts, not views. Each is null
   * when its include view was not found.
   */
  public final CardItemMineMsgCenterBinding itemAsk;

  public final CardItemMineMsgCenterBinding itemFriend;

  public final CardItemMineMsgCenterBinding itemSys;

  public final HnPullToRefreshLayout layoutPullToRefreshDevice;

  public final HnTitleBar layoutTitle;

  public final View line1;

  public final View line2;

  /**
   * noDataView and noNetworkView are also nested bindings and can be null in the same way. Check
   * them before touching their views.
   */
  public final CommonEmptyLayoutBinding noDataView;

  public final LayoutCommonNoNetSettingBinding noNetworkView;

  /**
   * ActivityMineMsgCenter constructor of MVVM framework.
   *
   * @param bindingComponent bindingComponent
   * @param root root
   * @param localFieldCount localFieldCount
   * @param conParent1 conParent1
   * @param cvCourseWrapper1 cvCourseWrapper1
   * @param itemAsk1 itemAsk1
   * @param itemFriend1 itemFriend1
   * @param itemSys1 itemSys1
   * @param layoutPullToRefreshDevice1 layoutPullToRefreshDevice1
   * @param layoutTitle1 layoutTitle1
   * @param line1Param line1Param
   * @param line2Param line2Param
   * @param noDataView1 noDataView1
   * @param noNetworkView1 noNetworkView1
   */
  public ActivityMineMsgCenterBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout conParent1, HwCardView cvCourseWrapper1,
      CardItemMineMsgCenterBinding itemAsk1, CardItemMineMsgCenterBinding itemFriend1,
      CardItemMineMsgCenterBinding itemSys1,
      HnPullToRefreshLayout layoutPullToRefreshDevice1, HnTitleBar layoutTitle1, View line1Param,
      View line2Param, CommonEmptyLayoutBinding noDataView1,
      LayoutCommonNoNetSettingBinding noNetworkView1) {
    // localFieldCount is the number of observed fields. This layout's implementation passes 0.
    super(bindingComponent, root, localFieldCount);
    this.conParent = conParent1;
    this.cvCourseWrapper = cvCourseWrapper1;
    this.itemAsk = itemAsk1;
    this.itemFriend = itemFriend1;
    this.itemSys = itemSys1;
    this.layoutPullToRefreshDevice = layoutPullToRefreshDevice1;
    this.layoutTitle = layoutTitle1;
    this.line1 = line1Param;
    this.line2 = line2Param;
    this.noDataView = noDataView1;
    this.noNetworkView = noNetworkView1;
  }

}
