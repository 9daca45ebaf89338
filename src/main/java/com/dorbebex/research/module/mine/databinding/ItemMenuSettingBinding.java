/*
 * Wraps the item_menu_setting layout as a view binding. After inflating, bind looks up the icon
 * and the unread badge by id and throws a NullPointerException naming whichever id first has no
 * match. The fields use the same ids and types as ItemMenuMessageBinding; only the layout differs.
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

public final class ItemMenuSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HwImageView ivIcon;

  @NonNull
  public final HwEventBadge ivUnreadDot;

  private ItemMenuSettingBinding(@NonNull ConstraintLayout rootView, @NonNull HwImageView ivIcon,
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
  public static ItemMenuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_menu_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return, leaving id set to the view that was not found.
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

      return new ItemMenuSettingBinding((ConstraintLayout) rootView, ivIcon, ivUnreadDot);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
