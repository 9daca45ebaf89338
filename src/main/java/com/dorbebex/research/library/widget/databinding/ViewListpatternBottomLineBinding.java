/*
 * Declares the data binding type for the view_listpattern_bottom_line layout and exposes its
 * single view as the field line. Its static bind and inflate methods go through ViewDataBinding's
 * bind and inflateInternal with that layout id, which produce the layout's concrete binding, here
 * cast to this type. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public abstract class ViewListpatternBottomLineBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
   * zero.
   */
  public ViewListpatternBottomLineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
  }

  public static ViewListpatternBottomLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewListpatternBottomLineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding which binding class to build for view; bindingComponent
    // may be null.
    return (ViewListpatternBottomLineBinding)bind(bindingComponent, view, R.layout.view_listpattern_bottom_line);
  }

  @NonNull
  public static ViewListpatternBottomLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewListpatternBottomLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewListpatternBottomLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows the same path as bind but inflates the layout first; root and attachToRoot reach the
    // inflater unchanged.
    return (ViewListpatternBottomLineBinding)inflateInternal(inflater, R.layout.view_listpattern_bottom_line, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewListpatternBottomLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the root carries no container layout
    // params.
    return (ViewListpatternBottomLineBinding)inflateInternal(inflater, R.layout.view_listpattern_bottom_line, null, false, bindingComponent);
  }

}
