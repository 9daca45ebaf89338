/*
 * Wraps the footview_pulltorefreshlayout layout, a LinearLayout holding a text view and an image
 * view, as a view binding. Both inflate overloads end in bind. bind looks up the two required
 * children by id and either returns a binding holding them or throws an exception naming the first
 * missing id.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;

/**
 * A view Binding object can inflate xml layout resources and binding the contained views.
 */
@SuppressWarnings("unchecked")
public final class FootviewPulltorefreshlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final ImageView ivLoading;

  private FootviewPulltorefreshlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTv, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.headerTv = headerTv;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootviewPulltorefreshlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootviewPulltorefreshlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned root as the layout's own
    // LinearLayout rather than the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.footview_pulltorefreshlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootviewPulltorefreshlayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id that failed. For example,
    // if header_tv is found but iv_loading is not, the message names iv_loading.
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

      // The cast requires the root view to be a LinearLayout.
      return new FootviewPulltorefreshlayoutBinding((LinearLayout) rootView, headerTv, ivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
