package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.scrollview.HealthScrollView;

/**
 * Abstract binding for the layout activity_mine_recommend_to_friend. The view fields are final and
 * assigned only in the constructor.
 */
public abstract class ActivityMineRecommendToFriendBinding extends ViewDataBinding {

  /**
   * Gets the binding of ActivityMineRecommendToFriend.
   *
   * @param view view
   * @return binding
   */
  public static ActivityMineRecommendToFriendBinding bind(@NonNull View view) {
    // Uses the default binding component. The two inflate overloads below do the same.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineRecommendToFriend.
   *
   * @param layoutInflater layoutInflater
   * @return binding
   */
  @NonNull
  public static ActivityMineRecommendToFriendBinding inflate(@NonNull
      LayoutInflater layoutInflater) {
    // Inflates with no parent. The root therefore receives no layout params from a container.
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineRecommendToFriend.
   *
   * @param layoutInflater layoutInflater
   * @param parent parent
   * @param attachToParent attachToParent
   * @return binding
   */
  @NonNull
  public static ActivityMineRecommendToFriendBinding inflate(@NonNull
      LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineRecommendToFriend.
   *
   * @param layoutInflater layoutInflater
   * @param binding binding
   * @return binding
   */
  @Deprecated
  @NonNull
  public static ActivityMineRecommendToFriendBinding inflate(@NonNull
      LayoutInflater layoutInflater, @Nullable Object binding) {
    // Passes parent null and attachToParent false, so the result is never attached anywhere.
    return ViewDataBinding
        .inflateInternal(layoutInflater, R.layout.activity_mine_recommend_to_friend, null, false,
            binding);
  }

  /**
   * Gets the binding of ActivityMineRecommendToFriend.
   *
   * @param layoutInflater layoutInflater
   * @param parent parent
   * @param attachToParent attachToParent
   * @param binding binding
   * @return binding
   */
  @Deprecated
  @NonNull
  public static ActivityMineRecommendToFriendBinding inflate(@NonNull
      LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object binding) {
    // When attachToParent is true, the inflated root is added to parent during inflation.
    return ViewDataBinding
        .inflateInternal(layoutInflater, R.layout.activity_mine_recommend_to_friend, parent,
            attachToParent, binding);
  }

  /**
   * Gets the binding of ActivityMineRecommendToFriend.
   *
   * @param view view
   * @param binding binding
   * @return binding
   */
  @Deprecated
  public static ActivityMineRecommendToFriendBinding bind(@NonNull View view,
      @Nullable Object binding) {
    // The cast holds only for a view that is the root of activity_mine_recommend_to_friend.
    return (ActivityMineRecommendToFriendBinding) bind(binding, view, R.layout.activity_mine_recommend_to_friend);
  }

  public final HwColumnLinearLayout btLayout;

  public final HwButton btStepSec;

  public final ConstraintLayout clMain;

  public final HealthScrollView codeScrollview;

  public final HwCardView cvSq;

  /**
   * The three blur fields are separate views. hnBlurPattern is the layout root, while the top and
   * bottom containers sit inside it.
   */
  public final HnBlurBottomContainer hnBlurBottomPattern;

  public final HnBlurBasePattern hnBlurPattern;

  public final HnBlurTopContainer hnBlurTopPattern;

  public final AppCompatImageView ivSq;

  /**
   * noDataView and noNetworkView hold bindings of included layouts, not views. They are null when
   * the include was not found.
   */
  public final CommonEmptyLayoutBinding noDataView;

  public final LayoutCommonNoNetSettingBinding noNetworkView;

  /**
   * tvStepFirst, tvStepSec and tvTip are plain TextViews, so any text set on them is applied
   * directly, not through expressions.
   */
  public final TextView tvStepFirst;

  public final TextView tvStepSec;

  public final TextView tvTip;

  /**
   * ActivityMineRecommendToFriend constructor of MVVM framework.
   *
   * @param bindingComponent bindingComponent
   * @param root root
   * @param localFieldCount localFieldCount
   * @param btLayout1 btLayout1
   * @param btStepSec1 btStepSec1
   * @param clMain1 clMain1
   * @param codeScrollview1 codeScrollview1
   * @param cvSq1 cvSq1
   * @param hnBlurBottomPattern1 hnBlurBottomPattern1
   * @param hnBlurPattern1 hnBlurPattern1
   * @param hnBlurTopPattern1 hnBlurTopPattern1
   * @param ivSq1 ivSq1
   * @param noDataView1 noDataView1
   * @param noNetworkView1 noNetworkView1
   * @param tvStepFirst1 tvStepFirst1
   * @param tvStepSec1 tvStepSec1
   * @param tvTip1 tvTip1
   */
  public ActivityMineRecommendToFriendBinding(Object bindingComponent, View root,
      int localFieldCount, HwColumnLinearLayout btLayout1, HwButton btStepSec1,
      ConstraintLayout clMain1, HealthScrollView codeScrollview1, HwCardView cvSq1,
      HnBlurBottomContainer hnBlurBottomPattern1, HnBlurBasePattern hnBlurPattern1,
      HnBlurTopContainer hnBlurTopPattern1, AppCompatImageView ivSq1,
      CommonEmptyLayoutBinding noDataView1, LayoutCommonNoNetSettingBinding noNetworkView1,
      TextView tvStepFirst1, TextView tvStepSec1, TextView tvTip1) {
    // localFieldCount is the number of observed fields. This layout's implementation passes 0.
    super(bindingComponent, root, localFieldCount);
    this.btLayout = btLayout1;
    this.btStepSec = btStepSec1;
    this.clMain = clMain1;
    this.codeScrollview = codeScrollview1;
    this.cvSq = cvSq1;
    this.hnBlurBottomPattern = hnBlurBottomPattern1;
    this.hnBlurPattern = hnBlurPattern1;
    this.hnBlurTopPattern = hnBlurTopPattern1;
    this.ivSq = ivSq1;
    this.noDataView = noDataView1;
    this.noNetworkView = noNetworkView1;
    this.tvStepFirst = tvStepFirst1;
    this.tvStepSec = tvStepSec1;
    this.tvTip = tvTip1;
  }

}
