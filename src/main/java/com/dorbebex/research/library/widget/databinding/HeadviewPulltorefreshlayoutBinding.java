/*
 * Holds typed references to the views of the headview_pulltorefreshlayout layout: a RelativeLayout
 * root with a TextView and an ImageView child. Both inflate overloads build the layout and pass it
 * to bind. bind looks up each child by id and stops with the resource name of the first child it
 * cannot find. rlRoot and the private root field point to the same view object, so either can be
 * used to reach the root.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;

public final class HeadviewPulltorefreshlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public static HeadviewPulltorefreshlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadviewPulltorefreshlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout root and not
    // the parent; attaching is done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.headview_pulltorefreshlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private HeadviewPulltorefreshlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerTv, @NonNull ImageView ivLoading, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.headerTv = headerTv;
    this.ivLoading = ivLoading;
    this.rlRoot = rlRoot;
  }

  @NonNull
  public static HeadviewPulltorefreshlayoutBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The root doubles as rlRoot, so this cast and the one in the constructor call need the root
      // to be a RelativeLayout. Any other type throws ClassCastException rather than the
      // missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new HeadviewPulltorefreshlayoutBinding((RelativeLayout) rootView, headerTv, ivLoading,
          rlRoot);
    }
    // This is reached only through a break, so id holds the failed lookup. For example, if
    // header_tv exists but iv_loading does not, the message names iv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
