/*
 * View binding for the empty_layout layout, whose ConstraintLayout root holds a single image view,
 * emptyImageView. inflate builds the tree, and bind looks the image view up by id, throwing
 * NullPointerException with its resource name if it is absent.
 */
package com.dorbebex.research.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyImageView;

  private EmptyLayoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImageView) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the later addView needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyImageView;
      AppCompatImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing emptyImageView is reported
      // even if the root has another type.
      return new EmptyLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          emptyImageView);
    }
    // id can only be R.id.emptyImageView here, since that is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
