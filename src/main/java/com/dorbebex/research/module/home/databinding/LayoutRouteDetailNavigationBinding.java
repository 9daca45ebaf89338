/*
 * Binds the six views of a route-detail navigation layout: three LinearLayoutCompat rows and three
 * HwTextView descriptions, all required. inflate() builds the tree and passes its root to bind().
 * bind() looks each view up by id in a fixed order, throws on the first one that is absent, and
 * otherwise builds the binding through the private constructor. ResearchProjectItemBinding exposes
 * one of these as lRouteDetailNavigation.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public final class LayoutRouteDetailNavigationBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot(); bind() casts the root to ConstraintLayout, so
   * any other root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llEfficient;

  @NonNull
  public final LinearLayoutCompat llProfessional;

  @NonNull
  public final LinearLayoutCompat llReassuring;

  @NonNull
  public final HwTextView moreEfficientDescription;

  @NonNull
  public final HwTextView moreProfessionalDescription;

  @NonNull
  public final HwTextView moreReassuringDescription;

  private LayoutRouteDetailNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llEfficient, @NonNull LinearLayoutCompat llProfessional,
      @NonNull LinearLayoutCompat llReassuring, @NonNull HwTextView moreEfficientDescription,
      @NonNull HwTextView moreProfessionalDescription,
      @NonNull HwTextView moreReassuringDescription) {
    this.rootView = rootView;
    this.llEfficient = llEfficient;
    this.llProfessional = llProfessional;
    this.llReassuring = llReassuring;
    this.moreEfficientDescription = moreEfficientDescription;
    this.moreProfessionalDescription = moreProfessionalDescription;
    this.moreReassuringDescription = moreReassuringDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouteDetailNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, so its root layout params are not resolved and the caller must
    // attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouteDetailNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate() returns the new root instead of the parent, while the
    // parent still supplies layout params; a true attachToParent needs a non-null parent for
    // addView below.
    View root = inflater.inflate(R.layout.layout_route_detail_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No view here is optional, unlike in HwprivacystatementDomesticLayoutBinding. If
   * ll_professional is absent, the block exits with id set to it, and the message names
   * ll_professional even when the later views are present.
   */
  @NonNull
  public static LayoutRouteDetailNavigationBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ll_efficient;
      LinearLayoutCompat llEfficient = ViewBindings.findChildViewById(rootView, id);
      if (llEfficient == null) {
        break missingId;
      }

      id = R.id.ll_professional;
      LinearLayoutCompat llProfessional = ViewBindings.findChildViewById(rootView, id);
      if (llProfessional == null) {
        break missingId;
      }

      id = R.id.ll_reassuring;
      LinearLayoutCompat llReassuring = ViewBindings.findChildViewById(rootView, id);
      if (llReassuring == null) {
        break missingId;
      }

      id = R.id.more_efficient_description;
      HwTextView moreEfficientDescription = ViewBindings.findChildViewById(rootView, id);
      if (moreEfficientDescription == null) {
        break missingId;
      }

      id = R.id.more_professional_description;
      HwTextView moreProfessionalDescription = ViewBindings.findChildViewById(rootView, id);
      if (moreProfessionalDescription == null) {
        break missingId;
      }

      id = R.id.more_reassuring_description;
      HwTextView moreReassuringDescription = ViewBindings.findChildViewById(rootView, id);
      if (moreReassuringDescription == null) {
        break missingId;
      }

      return new LayoutRouteDetailNavigationBinding((ConstraintLayout) rootView, llEfficient,
          llProfessional, llReassuring, moreEfficientDescription, moreProfessionalDescription,
          moreReassuringDescription);
    }
    // The name is resolved from the id left by the last lookup, so it always names the view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
