/*
 * Declares typed handles for the item_route_banner layout: an outer ConstraintLayout holding a
 * ShapeableImageView, an inner ConstraintLayout, two HwTextViews and a TextView. Callers get an
 * instance either by inflating the layout or by binding an existing view. The overloads without a
 * component use DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads
 * taking a component. Those hand R.layout.item_route_banner to ViewDataBinding, which builds the
 * concrete subclass for that layout.
 */
package com.dorbebex.research.module.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public abstract class ItemRouteBannerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bannerGradientOverlay;

  @NonNull
  public final HwTextView bannerMainDes;

  @NonNull
  public final ShapeableImageView routeBannerBg;

  @NonNull
  public final HwTextView routeBestRecordDesc;

  @NonNull
  public final TextView routeBestRecordField;

  @NonNull
  public final ConstraintLayout sportRouteBannerLayout;

  /**
   * Views arrive already resolved from the layout and are stored once, since the fields are final.
   * _localFieldCount is passed unchanged to ViewDataBinding, which uses it to size its field
   * observers.
   */
  public ItemRouteBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bannerGradientOverlay, HwTextView bannerMainDes,
      ShapeableImageView routeBannerBg, HwTextView routeBestRecordDesc,
      TextView routeBestRecordField, ConstraintLayout sportRouteBannerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerGradientOverlay = bannerGradientOverlay;
    this.bannerMainDes = bannerMainDes;
    this.routeBannerBg = routeBannerBg;
    this.routeBestRecordDesc = routeBestRecordDesc;
    this.routeBestRecordField = routeBestRecordField;
    this.sportRouteBannerLayout = sportRouteBannerLayout;
  }

  @NonNull
  public static ItemRouteBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRouteBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRouteBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null so the framework can add the inflated view
    // to it.
    return ViewDataBinding.<ItemRouteBannerBinding>inflateInternal(inflater, R.layout.item_route_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemRouteBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This gives a detached view: no parent, so no parent LayoutParams are applied.
    return ViewDataBinding.<ItemRouteBannerBinding>inflateInternal(inflater, R.layout.item_route_banner, null, false, component);
  }

  public static ItemRouteBannerBinding bind(@NonNull View view) {
    // This supplies the default component, the same fallback the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRouteBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only if the view was inflated from item_route_banner, because
    // ViewDataBinding.bind selects the binding class by that layout id.
    return (ItemRouteBannerBinding)bind(component, view, R.layout.item_route_banner);
  }
}
