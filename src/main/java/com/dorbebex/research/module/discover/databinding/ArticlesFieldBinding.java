/*
 * Declares the typed binding for the articles_field layout, exposing its root container, its
 * included empty-state and no-network bindings, and its list view as final fields set once in the
 * constructor. Every static bind and inflate entry point passes R.layout.articles_field to the
 * base class, which builds the concrete binding. The overloads without a component fall back to
 * DataBindingUtil's default component.
 */
package com.dorbebex.research.module.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;

public abstract class ArticlesFieldBinding extends ViewDataBinding {
  @NonNull
  public final FitInsetConstraintLayout layoutProject;

  @NonNull
  public final EmptyLayoutBinding noDataView;

  @NonNull
  public final NoNetworkBinding noNetworkView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the concrete binding
   * passes 0.
   */
  public ArticlesFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FitInsetConstraintLayout layoutProject, EmptyLayoutBinding noDataView,
      NoNetworkBinding noNetworkView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutProject = layoutProject;
    this.noDataView = noDataView;
    this.noNetworkView = noNetworkView;
    this.recyclerView = recyclerView;
  }

  public static ArticlesFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticlesFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up a binding for this layout id, so the view must carry the
    // articles_field tag or the module mapper throws.
    return (ArticlesFieldBinding)bind(component, view, R.layout.articles_field);
  }

  @NonNull
  public static ArticlesFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticlesFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArticlesFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ArticlesFieldBinding)inflateInternal(inflater, R.layout.articles_field, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ArticlesFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root to a view
    // hierarchy itself.
    return (ArticlesFieldBinding)inflateInternal(inflater, R.layout.articles_field, null, false, component);
  }
}
