/*
 * Holds typed references to an image and two text views inside a card-rooted item layout, so
 * callers reach them without their own lookups. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order and either builds the holder or throws, naming the first
 * absent id. The card root is kept private and handed out only through getRoot.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.dorbebex.research.R;

public final class ItemDeviceBoundBinding implements ViewBinding {
  @NonNull
  private final HwCardView rootView;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final AppCompatTextView tvConnectState;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  private ItemDeviceBoundBinding(@NonNull HwCardView rootView, @NonNull ImageView ivDeviceImage,
      @NonNull AppCompatTextView tvConnectState, @NonNull AppCompatTextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceImage = ivDeviceImage;
    this.tvConnectState = tvConnectState;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and returns the
    // root itself. Attaching is left to the next step, and when attachToParent is true parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_device_bound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBoundBinding bind(@NonNull View rootView) {
    // On the first missing child view, its resource name is reported.
    int id;
    missingId: {
      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      AppCompatTextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a card; any other root type raises
      // ClassCastException here.
      return new ItemDeviceBoundBinding((HwCardView) rootView, ivDeviceImage, tvConnectState,
          tvDeviceName);
    }
    // id still holds the last id tried. For example, if the image is found but tv_connect_state is
    // absent, the break leaves id at that value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
