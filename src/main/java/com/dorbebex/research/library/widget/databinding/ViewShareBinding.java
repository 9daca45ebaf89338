/*
 * Wraps the view_share layout: inflate creates the layout's FrameLayout root, adds it to the
 * parent only on request, and then hands it to bind, which looks up the required HwRecyclerView
 * child. bind throws a NullPointerException naming the missing ID when that child is absent, so
 * any instance it returns has both getRoot and shareIconRv set.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.research.R;

public final class ViewShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HwRecyclerView shareIconRv;

  private ViewShareBinding(@NonNull FrameLayout rootView, @NonNull HwRecyclerView shareIconRv) {
    this.rootView = rootView;
    this.shareIconRv = shareIconRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with attachToRoot false so that inflate returns the layout's own root,
    // which is added explicitly below; passing attachToParent true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBinding bind(@NonNull View rootView) {
    HwRecyclerView shareIconRv = ViewBindings.findChildViewById(rootView, R.id.share_icon_rv);
    if (shareIconRv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.share_icon_rv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast expects the layout's root to be a FrameLayout; binding a view of any other type
    // throws ClassCastException.
    return new ViewShareBinding((FrameLayout) rootView, shareIconRv);
  }
}
