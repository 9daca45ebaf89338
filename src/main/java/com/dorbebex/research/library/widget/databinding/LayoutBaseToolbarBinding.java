/*
 * Declares the view fields and factory methods of the data binding for layout_base_toolbar. The
 * layout is a ConstraintLayout parent holding an overlay View, an HnTitleBar toolbar and a
 * FrameLayout content container. Overloads without a component argument use DataBindingUtil's
 * default component and forward to the deprecated ones. Those pass R.layout.layout_base_toolbar to
 * ViewDataBinding, which creates the matching concrete binding.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.HnTitleBar;

public abstract class LayoutBaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final View alphaView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final HnTitleBar toolbar;

  /**
   * Arguments follow the field order: alphaView, contentContainer, parentView, toolbar. A subclass
   * must pass its mapped views in this order.
   */
  public LayoutBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alphaView, FrameLayout contentContainer, ConstraintLayout parentView,
      HnTitleBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaView = alphaView;
    this.contentContainer = contentContainer;
    this.parentView = parentView;
    this.toolbar = toolbar;
  }

  public static LayoutBaseToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the concrete binding class, so the cast needs a view inflated from
    // layout_base_toolbar.
    return (LayoutBaseToolbarBinding)bind(component, view, R.layout.layout_base_toolbar);
  }

  @NonNull
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is not attached anywhere here; adding getRoot() to a parent is left to the
    // caller.
    return (LayoutBaseToolbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_base_toolbar, null, false, component);
  }

  @NonNull
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root, which must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutBaseToolbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_base_toolbar, root, attachToRoot, component);
  }
}
