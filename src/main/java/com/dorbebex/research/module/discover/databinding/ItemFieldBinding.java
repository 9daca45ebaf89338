/*
 * Declares typed handles for the item_field layout: a title, a "more" row with an icon, and a
 * RecyclerView inside two containers. The inflate overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads pass R.layout.item_field to
 * ViewDataBinding.inflateInternal, so every path creates views from that one layout. bind follows
 * the same pattern through ViewDataBinding.bind and casts the result to this type.
 */
package com.dorbebex.research.module.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.dorbebex.research.R;

public abstract class ItemFieldBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout discoverFieldLayout;

  @NonNull
  public final LinearLayout llDiscoverField;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final HwImageView nextIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvFieldTitle;

  /**
   * Subclasses pass in views already pulled from the layout. _localFieldCount is the number of
   * observable fields the binding watches and goes unchanged to ViewDataBinding.
   */
  public ItemFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout discoverFieldLayout, LinearLayout llDiscoverField, LinearLayout llMore,
      HwImageView nextIcon, RecyclerView recyclerView, TextView tvFieldTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discoverFieldLayout = discoverFieldLayout;
    this.llDiscoverField = llDiscoverField;
    this.llMore = llMore;
    this.nextIcon = nextIcon;
    this.recyclerView = recyclerView;
    this.tvFieldTitle = tvFieldTitle;
  }

  @NonNull
  public static ItemFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded, so when it is true the framework adds the inflated view to root.
    // That requires a non-null root.
    return ViewDataBinding.<ItemFieldBinding>inflateInternal(inflater, R.layout.item_field, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag give a detached view with no parent LayoutParams.
    return ViewDataBinding.<ItemFieldBinding>inflateInternal(inflater, R.layout.item_field, null, false, component);
  }

  public static ItemFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_field, because ViewDataBinding.bind chooses
    // the binding class from the layout id it is given.
    return (ItemFieldBinding)bind(component, view, R.layout.item_field);
  }
}
