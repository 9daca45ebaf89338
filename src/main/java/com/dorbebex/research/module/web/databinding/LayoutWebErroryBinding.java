/*
 * View binding for the layout_web_errory layout, a ConstraintLayout root with a network tip
 * container, an icon and a tip text. inflate builds the tree, and bind resolves llNetTip,
 * no_network_icon and no_network_tip by id in that order. It throws NullPointerException naming
 * the first one missing. The root is exposed both through getRoot and as noNetworkLayout.
 */
package com.dorbebex.research.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;

public final class LayoutWebErroryBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llNetTip;

  @NonNull
  public final AppCompatImageView noNetworkIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout noNetworkLayout;

  @NonNull
  public final TextView noNetworkTip;

  private LayoutWebErroryBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull LinearLayout llNetTip, @NonNull AppCompatImageView noNetworkIcon,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout noNetworkLayout,
      @NonNull TextView noNetworkTip) {
    this.rootView = rootView;
    this.llNetTip = llNetTip;
    this.noNetworkIcon = noNetworkIcon;
    this.noNetworkLayout = noNetworkLayout;
    this.noNetworkTip = noNetworkTip;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebErroryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebErroryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the manual addView needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_web_errory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebErroryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The root doubles as noNetworkLayout and is cast only after the first two lookups. A root
      // of another type with llNetTip missing throws NullPointerException naming llNetTip. If both
      // of those views are found, it throws ClassCastException here.
      androidx.constraintlayout.widget.ConstraintLayout noNetworkLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.no_network_tip;
      TextView noNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkTip == null) {
        break missingId;
      }

      return new LayoutWebErroryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          llNetTip, noNetworkIcon, noNetworkLayout, noNetworkTip);
    }
    // For example, with llNetTip and the icon present but no_network_tip absent, id is
    // R.id.no_network_tip and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
