/*
 * Holds typed references to the views of the activity_device_project layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Each factory
 * ends in one of two library calls, inflateInternal for new views or the inherited bind for
 * existing ones, both keyed to this layout's id. The object they return fills the fields through
 * the constructor, which only stores the references. The shorter overloads supply
 * DataBindingUtil's default component before delegating, so callers without a custom component
 * need only those.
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

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

/**
 * Abstract so that a concrete subclass can locate the inflated views and pass them up. Every field
 * is final and set once, in the constructor.
 */
public abstract class ActivityDeviceProjectBinding extends ViewDataBinding {
  /**
   * The fields are three ConstraintLayouts, two HwCardViews, two HwRadioButtons, one HwSwitch,
   * five HwTextViews and a plain View. Each is annotated non-null, which promises callers a view
   * for every one.
   */
  @NonNull
  public final ConstraintLayout cvProjectHighMode;

  @NonNull
  public final ConstraintLayout cvProjectLowMode;

  @NonNull
  public final ConstraintLayout cvProjectSwitch;

  @NonNull
  public final HwCardView hvCardSwitch;

  @NonNull
  public final HwCardView hvProjectMode;

  @NonNull
  public final HwRadioButton rvProjectHighRadio;

  @NonNull
  public final HwRadioButton rvProjectLowRadio;

  @NonNull
  public final HwSwitch svProjectSwitch;

  @NonNull
  public final HwTextView tvProjectHighDesc;

  @NonNull
  public final HwTextView tvProjectHighMode;

  @NonNull
  public final HwTextView tvProjectLowDesc;

  @NonNull
  public final HwTextView tvProjectLowMode;

  @NonNull
  public final HwTextView tvProjectName;

  @NonNull
  public final View viewDivider;

  /**
   * _localFieldCount goes straight to ViewDataBinding and the rest are assigned one to one.
   * Several parameters share a type, so a subclass that swaps two of them still compiles but wires
   * the wrong view.
   */
  public ActivityDeviceProjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cvProjectHighMode, ConstraintLayout cvProjectLowMode,
      ConstraintLayout cvProjectSwitch, HwCardView hvCardSwitch, HwCardView hvProjectMode,
      HwRadioButton rvProjectHighRadio, HwRadioButton rvProjectLowRadio, HwSwitch svProjectSwitch,
      HwTextView tvProjectHighDesc, HwTextView tvProjectHighMode, HwTextView tvProjectLowDesc,
      HwTextView tvProjectLowMode, HwTextView tvProjectName, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvProjectHighMode = cvProjectHighMode;
    this.cvProjectLowMode = cvProjectLowMode;
    this.cvProjectSwitch = cvProjectSwitch;
    this.hvCardSwitch = hvCardSwitch;
    this.hvProjectMode = hvProjectMode;
    this.rvProjectHighRadio = rvProjectHighRadio;
    this.rvProjectLowRadio = rvProjectLowRadio;
    this.svProjectSwitch = svProjectSwitch;
    this.tvProjectHighDesc = tvProjectHighDesc;
    this.tvProjectHighMode = tvProjectHighMode;
    this.tvProjectLowDesc = tvProjectLowDesc;
    this.tvProjectLowMode = tvProjectLowMode;
    this.tvProjectName = tvProjectName;
    this.viewDivider = viewDivider;
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout parameters are applied to
   * the root.
   */
  @NonNull
  public static ActivityDeviceProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form but with an explicit component. Passing null as the parent means
   * the result is never attached.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceProjectBinding>inflateInternal(inflater, R.layout.activity_device_project, null, false, component);
  }

  /**
   * Use when the parent is known: root supplies layout parameters, and attachToRoot decides
   * whether the new view is added to it straight away.
   */
  @NonNull
  public static ActivityDeviceProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the two-argument form, both passing the
   * activity_device_project layout id.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceProjectBinding>inflateInternal(inflater, R.layout.activity_device_project, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ActivityDeviceProjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceProjectBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks the binding up by this layout's id, and its result is cast to this
    // type.
    return (ActivityDeviceProjectBinding)bind(component, view, R.layout.activity_device_project);
  }
}
