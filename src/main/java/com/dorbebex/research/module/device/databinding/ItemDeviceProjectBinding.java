/*
 * Provides typed access to a card-rooted project item holding two images and three text views.
 * inflate detaches the inflated root, optionally adds it to the parent, and hands it to bind. bind
 * treats the root itself as cvDeviceProject and then looks up five child ids in order. If all are
 * found it returns the holder; the first missing one ends in a NullPointerException naming it.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public final class ItemDeviceProjectBinding implements ViewBinding {
  @NonNull
  private final HwCardView rootView;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final HwCardView cvDeviceProject;

  @NonNull
  public final HwImageView ivDeviceImage;

  @NonNull
  public final HwImageView ivProjState;

  @NonNull
  public final HwTextView tvResearchDesp;

  @NonNull
  public final HwTextView tvResearchName;

  @NonNull
  public final HwTextView tvResearchState;

  private ItemDeviceProjectBinding(@NonNull HwCardView rootView,
      @NonNull HwCardView cvDeviceProject, @NonNull HwImageView ivDeviceImage,
      @NonNull HwImageView ivProjState, @NonNull HwTextView tvResearchDesp,
      @NonNull HwTextView tvResearchName, @NonNull HwTextView tvResearchState) {
    this.rootView = rootView;
    this.cvDeviceProject = cvDeviceProject;
    this.ivDeviceImage = ivDeviceImage;
    this.ivProjState = ivProjState;
    this.tvResearchDesp = tvResearchDesp;
    this.tvResearchName = tvResearchName;
    this.tvResearchState = tvResearchState;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the item itself; attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_device_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceProjectBinding bind(@NonNull View rootView) {
    // On the first missing child view, its resource name is reported.
    int id;
    missingId: {
      // The root is used directly instead of being searched for, so this step cannot fail by
      // absence. A root that is not a HwCardView throws ClassCastException before any lookup.
      HwCardView cvDeviceProject = (HwCardView) rootView;

      id = R.id.iv_device_image;
      // Lookups run in this order, so when several ids are missing only the earliest one is
      // reported, starting with iv_device_image.
      HwImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.iv_proj_state;
      HwImageView ivProjState = ViewBindings.findChildViewById(rootView, id);
      if (ivProjState == null) {
        break missingId;
      }

      id = R.id.tv_research_desp;
      HwTextView tvResearchDesp = ViewBindings.findChildViewById(rootView, id);
      if (tvResearchDesp == null) {
        break missingId;
      }

      id = R.id.tv_research_name;
      HwTextView tvResearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvResearchName == null) {
        break missingId;
      }

      id = R.id.tv_research_state;
      HwTextView tvResearchState = ViewBindings.findChildViewById(rootView, id);
      if (tvResearchState == null) {
        break missingId;
      }

      return new ItemDeviceProjectBinding((HwCardView) rootView, cvDeviceProject, ivDeviceImage,
          ivProjState, tvResearchDesp, tvResearchName, tvResearchState);
    }
    // For example, if tv_research_name is absent, id was set to it just before the break, so
    // getResourceName reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
