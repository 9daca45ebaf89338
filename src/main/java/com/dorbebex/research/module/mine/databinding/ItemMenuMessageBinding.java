/*
 * Builds a view binding for item_menu_message. It inflates the layout, then looks up the icon and
 * the unread badge by id. If either is not found, it fails with a NullPointerException naming the
 * first missing id. inflate(inflater) passes no parent, so that view is returned detached.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.dorbebex.research.R;

public final class ItemMenuMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HwImageView ivIcon;

  @NonNull
  public final HwEventBadge ivUnreadDot;

  private ItemMenuMessageBinding(@NonNull ConstraintLayout rootView, @NonNull HwImageView ivIcon,
      @NonNull HwEventBadge ivUnreadDot) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivUnreadDot = ivUnreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout's own root rather than the
    // parent; when asked, the view is added below.
    View root = inflater.inflate(R.layout.item_menu_message, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuMessageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id.
    missingId: {
      id = R.id.iv_icon;
      HwImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_unread_dot;
      HwEventBadge ivUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadDot == null) {
        break missingId;
      }

      // The root of the layout must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMenuMessageBinding((ConstraintLayout) rootView, ivIcon, ivUnreadDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
