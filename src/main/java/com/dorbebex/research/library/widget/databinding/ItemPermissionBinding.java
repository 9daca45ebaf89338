/*
 * Declares the view fields and factory methods of the data binding for the item_permission layout:
 * a ConstraintLayout root holding a title and a description TextView. Each overload without a
 * component argument fills in DataBindingUtil's default component and forwards to its deprecated
 * sibling. That sibling hands the item_permission layout id to ViewDataBinding, which builds the
 * concrete subclass. The three fields are final and set once by the constructor.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public abstract class ItemPermissionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout llTipsParent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass in the views they have already found. _localFieldCount is how many observable
   * fields the subclass watches.
   */
  public ItemPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout llTipsParent, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTipsParent = llTipsParent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  public static ItemPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding library which concrete class to build. The cast holds only
    // if the view was inflated from item_permission.
    return (ItemPermissionBinding)bind(component, view, R.layout.item_permission);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching here, so the caller must add getRoot() to a view hierarchy
    // itself.
    return (ItemPermissionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_permission, null, false, component);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be non-null so the inflated layout has somewhere to go.
    return (ItemPermissionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_permission, root, attachToRoot, component);
  }
}
