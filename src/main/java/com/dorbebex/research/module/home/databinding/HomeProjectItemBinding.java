/*
 * Typed handles for the home_project_item layout: an add button, a title text and a description
 * text, plus an item variable of type ProjectBean. The concrete subclass implements setItem, and
 * getItem reads the protected mItem it writes. The inflate and bind overloads pass
 * R.layout.home_project_item to ViewDataBinding, using either the default component or one the
 * caller passes.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.module.home.display.model.ProjectBean;

public abstract class HomeProjectItemBinding extends ViewDataBinding {
  @NonNull
  public final HwButton btnAdd;

  /**
   * HwTextView here comes from the phone package, so the subclass must cast to that class, not the
   * one used by the friend item.
   */
  @NonNull
  public final HwTextView txProjectDescribe;

  @NonNull
  public final HwTextView txProjectTitle;

  /**
   * Null until setItem is called; getItem returns it as is.
   */
  @Bindable
  protected ProjectBean mItem;

  public HomeProjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwButton btnAdd, HwTextView txProjectDescribe, HwTextView txProjectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.txProjectDescribe = txProjectDescribe;
    this.txProjectTitle = txProjectTitle;
  }

  /**
   * Also called through setVariable when the item variable id is passed.
   */
  public abstract void setItem(@Nullable ProjectBean item);

  @Nullable
  public ProjectBean getItem() {
    return mItem;
  }

  /**
   * With attachToRoot false the parent only supplies layout params; list adapters add the row
   * themselves.
   */
  @NonNull
  public static HomeProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeProjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeProjectItemBinding>inflateInternal(inflater, R.layout.home_project_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeProjectItemBinding>inflateInternal(inflater, R.layout.home_project_item, null, false, component);
  }

  /**
   * The view must be the root of an already inflated home_project_item.
   */
  public static HomeProjectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeProjectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The untyped base result is cast to this binding type.
    return (HomeProjectItemBinding)bind(component, view, R.layout.home_project_item);
  }
}
