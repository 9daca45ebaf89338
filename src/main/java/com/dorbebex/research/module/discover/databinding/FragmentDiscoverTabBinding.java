/*
 * Typed binding for the discover tab layout, exposing its containers, toolbar, banner view, list
 * and the included empty-state and no-network bindings as final fields. All bind and inflate
 * overloads funnel into the base class with R.layout.fragment_discover_tab, which finds the
 * concrete binding through the module mapper. Overloads without a component use DataBindingUtil's
 * default component.
 */
package com.dorbebex.research.module.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.module.discover.view.DiscoverBannerView;

public abstract class FragmentDiscoverTabBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDiscover;

  /**
   * The id hot_route_indicator here holds a DiscoverBannerView, whereas in the route banner layout
   * the same id is a RouteCardIndicatorView.
   */
  @NonNull
  public final DiscoverBannerView hotRouteIndicator;

  @NonNull
  public final FitInsetConstraintLayout layoutProject;

  @NonNull
  public final EmptyLayoutBinding noDataView;

  @NonNull
  public final NoNetworkBinding noNetworkView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar tbDiscover;

  /**
   * The concrete binding supplies these arguments in this parameter order from its slot array, so
   * reordering parameters here needs the same change there.
   */
  public FragmentDiscoverTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDiscover, DiscoverBannerView hotRouteIndicator,
      FitInsetConstraintLayout layoutProject, EmptyLayoutBinding noDataView,
      NoNetworkBinding noNetworkView, RecyclerView recyclerView, Toolbar tbDiscover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDiscover = clDiscover;
    this.hotRouteIndicator = hotRouteIndicator;
    this.layoutProject = layoutProject;
    this.noDataView = noDataView;
    this.noNetworkView = noNetworkView;
    this.recyclerView = recyclerView;
    this.tbDiscover = tbDiscover;
  }

  public static FragmentDiscoverTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiscoverTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the fragment_discover_tab tag; otherwise the mapper throws
    // IllegalArgumentException, or RuntimeException if the view has no tag.
    return (FragmentDiscoverTabBinding)bind(component, view, R.layout.fragment_discover_tab);
  }

  @NonNull
  public static FragmentDiscoverTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiscoverTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets the layout take root's layout params without being
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDiscoverTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDiscoverTabBinding)inflateInternal(inflater, R.layout.fragment_discover_tab, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDiscoverTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the single-argument form but with an explicit component and no parent.
    return (FragmentDiscoverTabBinding)inflateInternal(inflater, R.layout.fragment_discover_tab, null, false, component);
  }
}
