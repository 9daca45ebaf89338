/*
 * Holds typed references to the views of layout_common_no_net_setting: a ConstraintLayout root
 * containing a button column, a tip row, an icon, a button and a tip text. Both inflate overloads
 * create the layout unattached and pass it to bind. bind checks each required child by id in a
 * fixed order and stops with the resource name of the first one it cannot find. clNet and the
 * private root field refer to the same ConstraintLayout object.
 */
package com.dorbebex.research.library.widget.databinding;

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

public final class LayoutCommonNoNetSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HwColumnLinearLayout btLayout;

  @NonNull
  public final ConstraintLayout clNet;

  @NonNull
  public final LinearLayout llNetTip;

  @NonNull
  public final AppCompatImageView noNetworkIcon;

  @NonNull
  public final HwButton setNetButton;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public static LayoutCommonNoNetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonNoNetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is the layout root and
    // not parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_common_no_net_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private LayoutCommonNoNetSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull HwColumnLinearLayout btLayout, @NonNull ConstraintLayout clNet,
      @NonNull LinearLayout llNetTip, @NonNull AppCompatImageView noNetworkIcon,
      @NonNull HwButton setNetButton, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btLayout = btLayout;
    this.clNet = clNet;
    this.llNetTip = llNetTip;
    this.noNetworkIcon = noNetworkIcon;
    this.setNetButton = setNetButton;
    this.tvTip = tvTip;
  }

  @NonNull
  public static LayoutCommonNoNetSettingBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order: bt_layout, llNetTip, no_network_icon, set_net_button, tvTip.
      // Only the first missing id is reported. For example, if llNetTip and tvTip are both absent,
      // the message names llNetTip alone.
      id = R.id.bt_layout;
      HwColumnLinearLayout btLayout = ViewBindings.findChildViewById(rootView, id);
      if (btLayout == null) {
        break missingId;
      }

      // clNet is the root itself, so the root must be a ConstraintLayout. This cast runs after the
      // bt_layout check, so a missing bt_layout is reported before any ClassCastException from a
      // wrong root type.
      ConstraintLayout clNet = (ConstraintLayout) rootView;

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

      id = R.id.set_net_button;
      HwButton setNetButton = ViewBindings.findChildViewById(rootView, id);
      if (setNetButton == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new LayoutCommonNoNetSettingBinding((ConstraintLayout) rootView, btLayout, clNet,
          llNetTip, noNetworkIcon, setNetButton, tvTip);
    }
    // id still holds whichever lookup failed, because each break happens right after that id was
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
