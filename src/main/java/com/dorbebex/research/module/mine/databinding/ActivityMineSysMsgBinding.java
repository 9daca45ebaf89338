package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.HnTitleBar;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;

/**
 * Abstract binding for the layout activity_mine_sys_msg. It holds the list, title bar, empty-state
 * views and the no-network include.
 */
public abstract class ActivityMineSysMsgBinding extends ViewDataBinding {

  /**
   * Gets the binding of ActivityMineSysMsg.
   *
   * @param view view
   * @return binding
   */
  public static ActivityMineSysMsgBinding bind(@NonNull View view) {
    // Uses the default binding component, like the inflate overloads below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineSysMsg.
   *
   * @param layoutInflater layoutInflater
   * @return binding
   */
  @NonNull
  public static ActivityMineSysMsgBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineSysMsg.
   *
   * @param layoutInflater layoutInflater
   * @param parent parent
   * @param attachToParent attachToParent
   * @return binding
   */
  @NonNull
  public static ActivityMineSysMsgBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gets the binding of ActivityMineSysMsg.
   *
   * @param layoutInflater layoutInflater
   * @param binding binding
   * @return binding
   */
  @Deprecated
  @NonNull
  public static ActivityMineSysMsgBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable Object binding) {
    // Passes no parent and attachToParent false. The caller must add the returned root itself.
    return ViewDataBinding
        .inflateInternal(layoutInflater, R.layout.activity_mine_sys_msg, null, false, binding);
  }

  /**
   * Gets the binding of ActivityMineSysMsg.
   *
   * @param layoutInflater layoutInflater
   * @param parent parent
   * @param attachToParent attachToParent
   * @param binding binding
   * @return binding
   */
  @Deprecated
  @NonNull
  public static ActivityMineSysMsgBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object binding) {
    // When attachToParent is true, the root is added to parent as it is inflated.
    return ViewDataBinding
        .inflateInternal(layoutInflater, R.layout.activity_mine_sys_msg, parent, attachToParent,
            binding);
  }

  /**
   * Gets the binding of ActivityMineSysMsg.
   *
   * @param view view
   * @param binding binding
   * @return binding
   */
  @Deprecated
  public static ActivityMineSysMsgBinding bind(@NonNull View view, @Nullable Object binding) {
    // The cast assumes the view is the root of activity_mine_sys_msg.
    return (ActivityMineSysMsgBinding) bind(binding, view, R.layout.activity_mine_sys_msg);
  }

  public final ImageView icon;

  public final HnTitleBar layoutTitle;

  /**
   * noMessage is a ConstraintLayout grouping icon and text.
   */
  public final ConstraintLayout noMessage;

  /**
   * noNetworkView is the binding of an included layout, not a view. Reach its views through it.
   */
  public final LayoutCommonNoNetSettingBinding noNetworkView;

  public final RecyclerView rvList;

  public final TextView text;

  /**
   * ActivityMineSysMsg constructor of MVVM framework.
   *
   * @param bindingComponent bindingComponent
   * @param root root
   * @param localFieldCount localFieldCount
   * @param icon1 icon1
   * @param layoutTitle1 layoutTitle1
   * @param noMessage1 noMessage1
   * @param noNetworkView1 noNetworkView1
   * @param rvList1 rvList1
   * @param text1 text1
   */
  public ActivityMineSysMsgBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView icon1, HnTitleBar layoutTitle1, ConstraintLayout noMessage1,
      LayoutCommonNoNetSettingBinding noNetworkView1, RecyclerView rvList1, TextView text1) {
    // localFieldCount is the number of observed fields, and is passed straight to ViewDataBinding.
    // Each field below is assigned once and is final.
    super(bindingComponent, root, localFieldCount);
    this.icon = icon1;
    this.layoutTitle = layoutTitle1;
    this.noMessage = noMessage1;
    this.noNetworkView = noNetworkView1;
    this.rvList = rvList1;
    this.text = text1;
  }

}
