/*
 * Holds the views of the no_network screen, including a tip text, an icon, and a button row
 * containing a settings button, behind typed fields. Both inflate overloads create the layout
 * unattached and then call bind. bind looks up five children in a fixed order and fails fast on
 * the first one missing. A successful bind yields an immutable holder whose root is the
 * ConstraintLayout returned by getRoot.
 */
package com.dorbebex.research.module.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.research.R;

public final class NoNetworkBinding implements ViewBinding {
  /**
   * This refers to the same view as noNetworkLayout, because bind fills both fields from one cast
   * of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HwColumnLinearLayout btLayout;

  @NonNull
  public final LinearLayout llNetTip;

  @NonNull
  public final AppCompatImageView noNetworkIcon;

  @NonNull
  public final ConstraintLayout noNetworkLayout;

  @NonNull
  public final TextView noNetworkTip;

  @NonNull
  public final HwButton setNetButton;

  private NoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull HwColumnLinearLayout btLayout, @NonNull LinearLayout llNetTip,
      @NonNull AppCompatImageView noNetworkIcon, @NonNull ConstraintLayout noNetworkLayout,
      @NonNull TextView noNetworkTip, @NonNull HwButton setNetButton) {
    this.rootView = rootView;
    this.btLayout = btLayout;
    this.llNetTip = llNetTip;
    this.noNetworkIcon = noNetworkIcon;
    this.noNetworkLayout = noNetworkLayout;
    this.noNetworkTip = noNetworkTip;
    this.setNetButton = setNetButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so the next step controls attachment. A given parent
    // still supplies LayoutParams, and attachToParent set to true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so leaving the block through break carries the id of the first
    // child that was not found. The remaining lookups are skipped.
    missingId: {
      id = R.id.bt_layout;
      HwColumnLinearLayout btLayout = ViewBindings.findChildViewById(rootView, id);
      if (btLayout == null) {
        break missingId;
      }

      id = R.id.llNetTip;
      LinearLayout llNetTip = ViewBindings.findChildViewById(rootView, id);
      if (llNetTip == null) {
        break missingId;
      }

      id = R.id.no_network_icon;
      AppCompatImageView noNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkIcon == null) {
        break missingId;
      }

      // The root needs no lookup. The cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout noNetworkLayout = (ConstraintLayout) rootView;

      id = R.id.no_network_tip;
      TextView noNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkTip == null) {
        break missingId;
      }

      id = R.id.set_net_button;
      HwButton setNetButton = ViewBindings.findChildViewById(rootView, id);
      if (setNetButton == null) {
        break missingId;
      }

      // rootView and noNetworkLayout receive the same object.
      return new NoNetworkBinding((ConstraintLayout) rootView, btLayout, llNetTip, noNetworkIcon,
          noNetworkLayout, noNetworkTip, setNetButton);
    }
    // For example, if no_network_icon is missing, id holds R.id.no_network_icon, and the thrown
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
