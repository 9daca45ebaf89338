/*
 * Wraps one inflated item_discover card so callers reach its icon and three text views through
 * typed fields instead of repeated lookups. Both inflate overloads end in bind, which checks that
 * every required child exists and then builds the holder. getRoot returns the card itself.
 */
package com.dorbebex.research.module.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.dorbebex.research.R;
import com.dorbebex.research.module.discover.view.SquareImageView;

public final class ItemDiscoverBinding implements ViewBinding {
  @NonNull
  private final HwCardView rootView;

  /**
   * This is the same object as rootView, because bind casts the root card to fill both fields, so
   * changes made through heightView apply to the root card.
   */
  @NonNull
  public final HwCardView heightView;

  @NonNull
  public final SquareImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ItemDiscoverBinding(@NonNull HwCardView rootView, @NonNull HwCardView heightView,
      @NonNull SquareImageView ivIcon, @NonNull TextView tvLabel, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.heightView = heightView;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent LayoutParams and is not attached, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves attachment to the lines below, while a given
    // parent still supplies LayoutParams. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child that
    // was not found, and the later lookups never run.
    missingId: {
      // The cast throws ClassCastException if the inflated root is not an HwCardView, so the root
      // must be the card for bind to succeed.
      HwCardView heightView = (HwCardView) rootView;

      id = R.id.iv_icon;
      SquareImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDiscoverBinding((HwCardView) rootView, heightView, ivIcon, tvLabel, tvName,
          tvTitle);
    }
    // For example, if tv_label is absent, id still holds R.id.tv_label, so the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
