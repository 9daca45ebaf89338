/*
 * View binding for the route banner layout, whose root is a card view holding a pager, an
 * indicator and a relative layout. inflate always inflates without attaching, optionally adds the
 * root to the parent, and then calls bind. bind looks up each required child by id and throws if
 * any is absent. The fields are fixed at construction, and getRoot returns the card.
 */
package com.dorbebex.research.module.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.dorbebex.research.R;
import com.dorbebex.research.module.discover.view.DiscoverRouteNoScrollViewPager;
import com.dorbebex.research.module.discover.view.RouteCardIndicatorView;

public final class DiscoverHomeRouteBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final HwCardView rootView;

  @NonNull
  public final DiscoverRouteNoScrollViewPager bannerViewpager;

  @NonNull
  public final RouteCardIndicatorView hotRouteIndicator;

  @NonNull
  public final RelativeLayout sportHomeRouteLayout;

  private DiscoverHomeRouteBannerLayoutBinding(@NonNull HwCardView rootView,
      @NonNull DiscoverRouteNoScrollViewPager bannerViewpager,
      @NonNull RouteCardIndicatorView hotRouteIndicator,
      @NonNull RelativeLayout sportHomeRouteLayout) {
    this.rootView = rootView;
    this.bannerViewpager = bannerViewpager;
    this.hotRouteIndicator = hotRouteIndicator;
    this.sportHomeRouteLayout = sportHomeRouteLayout;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHomeRouteBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHomeRouteBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.discover_home_route_banner_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHomeRouteBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view; for example, a layout lacking hot_route_indicator reports that id.
    missingId: {
      id = R.id.banner_viewpager;
      DiscoverRouteNoScrollViewPager bannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewpager == null) {
        break missingId;
      }

      id = R.id.hot_route_indicator;
      RouteCardIndicatorView hotRouteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hotRouteIndicator == null) {
        break missingId;
      }

      id = R.id.sport_home_route_layout;
      RelativeLayout sportHomeRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportHomeRouteLayout == null) {
        break missingId;
      }

      // The cast requires the passed view to be the layout's root card; a different view type
      // throws ClassCastException.
      return new DiscoverHomeRouteBannerLayoutBinding((HwCardView) rootView, bannerViewpager,
          hotRouteIndicator, sportHomeRouteLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
