/*
 * View binding for empty_layout, a ConstraintLayout root holding one image view. bind requires the
 * image child and reuses the root itself as emptyRoot, so rootView and emptyRoot are the same
 * object. inflate inflates detached, optionally attaches, then binds.
 */
package com.dorbebex.research.module.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyImageView;

  @NonNull
  public final ConstraintLayout emptyRoot;

  private EmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImageView, @NonNull ConstraintLayout emptyRoot) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyRoot = emptyRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only emptyImageView is looked up, so when the block is left by break, id always names that
    // view.
    missingId: {
      id = R.id.emptyImageView;
      AppCompatImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      // emptyRoot is the root view itself rather than a child lookup, so no missing-id check
      // applies to it.
      ConstraintLayout emptyRoot = (ConstraintLayout) rootView;

      return new EmptyLayoutBinding((ConstraintLayout) rootView, emptyImageView, emptyRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
