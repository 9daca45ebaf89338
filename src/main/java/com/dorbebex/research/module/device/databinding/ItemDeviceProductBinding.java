/*
 * Gives typed access to a card-rooted product item: a constraint barrier, a view under
 * barrier_top, an image and three text views. Inflation always detaches first and then optionally
 * adds the root to the parent, after which bind searches for six child ids in a fixed order. If
 * all are found it builds the holder with the card as root; otherwise it throws, naming the first
 * absent id.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.dorbebex.research.R;

public final class ItemDeviceProductBinding implements ViewBinding {
  @NonNull
  private final HwCardView rootView;

  @NonNull
  public final Barrier barrierBottom;

  /**
   * Typed as plain View rather than Barrier, so any view class under barrier_top is accepted,
   * while barrier_bottom must really be a Barrier.
   */
  @NonNull
  public final View barrierTop;

  @NonNull
  public final HwImageView ivDeviceImage;

  @NonNull
  public final AppCompatTextView tvDeviceDescription;

  @NonNull
  public final AppCompatTextView tvDeviceIntroduction;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  private ItemDeviceProductBinding(@NonNull HwCardView rootView, @NonNull Barrier barrierBottom,
      @NonNull View barrierTop, @NonNull HwImageView ivDeviceImage,
      @NonNull AppCompatTextView tvDeviceDescription,
      @NonNull AppCompatTextView tvDeviceIntroduction, @NonNull AppCompatTextView tvDeviceName) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.ivDeviceImage = ivDeviceImage;
    this.tvDeviceDescription = tvDeviceDescription;
    this.tvDeviceIntroduction = tvDeviceIntroduction;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the inflated root itself rather
    // than the parent. When a parent is given, addView below attaches it, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_device_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceProductBinding bind(@NonNull View rootView) {
    // On the first missing child view, its resource name is reported.
    int id;
    missingId: {
      id = R.id.barrier_bottom;
      // findChildViewById is generic, so a view under this id whose type is not Barrier fails with
      // ClassCastException at this assignment rather than at the null check.
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      View barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.iv_device_image;
      HwImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.tv_device_description;
      AppCompatTextView tvDeviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDescription == null) {
        break missingId;
      }

      id = R.id.tv_device_introduction;
      AppCompatTextView tvDeviceIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root cast assumes a card at the top of the layout; any other root type throws
      // ClassCastException.
      return new ItemDeviceProductBinding((HwCardView) rootView, barrierBottom, barrierTop,
          ivDeviceImage, tvDeviceDescription, tvDeviceIntroduction, tvDeviceName);
    }
    // id is the one whose lookup failed. For example, if the first four views exist but
    // tv_device_introduction does not, the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
