/*
 * Declares the typed view fields and the item variable for an icon-and-text layout, and leaves
 * setItem to a subclass. Every inflate() overload ends in inflateInternal with the
 * include_icon_text_layout resource. Every bind() overload ends in ViewDataBinding.bind with the
 * same resource. The overloads without a component fill in DataBindingUtil's default component.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.module.home.display.model.ProjectBean;

public abstract class IncludeIconTextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cvProject;

  @NonNull
  public final HwImageView img;

  @NonNull
  public final HwTextView txProjectDescribe;

  @NonNull
  public final HwTextView txProjectTitle;

  /**
   * Holds the item a subclass's setItem stores; getItem() returns it, or null before one is set.
   */
  @Bindable
  protected ProjectBean mItem;

  /**
   * Public so that a concrete subclass can pass in the views it found; _localFieldCount is the
   * number of observable fields that subclass tracks.
   */
  public IncludeIconTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cvProject, HwImageView img, HwTextView txProjectDescribe,
      HwTextView txProjectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvProject = cvProject;
    this.img = img;
    this.txProjectDescribe = txProjectDescribe;
    this.txProjectTitle = txProjectTitle;
  }

  public abstract void setItem(@Nullable ProjectBean item);

  @Nullable
  public ProjectBean getItem() {
    return mItem;
  }

  @NonNull
  public static IncludeIconTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeIconTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeIconTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the root element's layout params are not resolved
    // and the caller must add the root itself.
    return ViewDataBinding.<IncludeIconTextLayoutBinding>inflateInternal(inflater, R.layout.include_icon_text_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static IncludeIconTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeIconTextLayoutBinding>inflateInternal(inflater, R.layout.include_icon_text_layout, root, attachToRoot, component);
  }

  public static IncludeIconTextLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeIconTextLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding the library returns for include_icon_text_layout is of
    // this type.
    return (IncludeIconTextLayoutBinding)bind(component, view, R.layout.include_icon_text_layout);
  }
}
