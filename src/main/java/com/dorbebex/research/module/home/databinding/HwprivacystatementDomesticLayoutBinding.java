/*
 * Binds the views of a privacy statement layout to typed fields, so callers reach them without
 * repeated lookups. inflate() builds the view tree from the layout resource and hands its root to
 * bind(). bind() looks up each child by id, fails fast on the first required one that is absent,
 * and passes the results to the private constructor. The object holds only final references and no
 * other state. A binding can also be made by calling bind() on a tree inflated elsewhere.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

/**
 * Each public field points at one view of the bound tree. getRoot() returns the same
 * ConstraintLayout that hwprivacystatementLayout holds, because bind() fills both from the root.
 */
public final class HwprivacystatementDomesticLayoutBinding implements ViewBinding {
  /**
   * Top-level view, returned by getRoot(); the casts in bind() throw ClassCastException unless the
   * root is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMarketSwitch;

  @NonNull
  public final ImageView hwprivacystatementAppIcon;

  @NonNull
  public final HwTextView hwprivacystatementAppInfo;

  @NonNull
  public final HwTextView hwprivacystatementAppName;

  @NonNull
  public final HwTextView hwprivacystatementAppTestInfo;

  @NonNull
  public final HwCheckBox hwprivacystatementCheckbox;

  @NonNull
  public final HwTextView hwprivacystatementContent;

  @NonNull
  public final ScrollView hwprivacystatementDetail;

  /**
   * Same object as rootView, since bind() sets it by casting the root rather than by searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout hwprivacystatementLayout;

  @NonNull
  public final HwButton hwprivacystatementNegativeButton;

  @NonNull
  public final HwButton hwprivacystatementPositiveButton;

  @NonNull
  public final AppCompatImageView hwprivacystatementSecurityIcon;

  @NonNull
  public final HwTextView hwprivacystatementWelcome;

  /**
   * The only view bind() treats as optional: it is null when no child carries the
   * include_market_switch id, and no exception is raised for that.
   */
  @Nullable
  public final View includeMarketSwitch;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayoutCompat layoutTitle;

  private HwprivacystatementDomesticLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMarketSwitch, @NonNull ImageView hwprivacystatementAppIcon,
      @NonNull HwTextView hwprivacystatementAppInfo, @NonNull HwTextView hwprivacystatementAppName,
      @NonNull HwTextView hwprivacystatementAppTestInfo,
      @NonNull HwCheckBox hwprivacystatementCheckbox, @NonNull HwTextView hwprivacystatementContent,
      @NonNull ScrollView hwprivacystatementDetail,
      @NonNull ConstraintLayout hwprivacystatementLayout,
      @NonNull HwButton hwprivacystatementNegativeButton,
      @NonNull HwButton hwprivacystatementPositiveButton,
      @NonNull AppCompatImageView hwprivacystatementSecurityIcon,
      @NonNull HwTextView hwprivacystatementWelcome, @Nullable View includeMarketSwitch,
      @NonNull ConstraintLayout layoutContent, @NonNull LinearLayoutCompat layoutTitle) {
    this.rootView = rootView;
    this.flMarketSwitch = flMarketSwitch;
    this.hwprivacystatementAppIcon = hwprivacystatementAppIcon;
    this.hwprivacystatementAppInfo = hwprivacystatementAppInfo;
    this.hwprivacystatementAppName = hwprivacystatementAppName;
    this.hwprivacystatementAppTestInfo = hwprivacystatementAppTestInfo;
    this.hwprivacystatementCheckbox = hwprivacystatementCheckbox;
    this.hwprivacystatementContent = hwprivacystatementContent;
    this.hwprivacystatementDetail = hwprivacystatementDetail;
    this.hwprivacystatementLayout = hwprivacystatementLayout;
    this.hwprivacystatementNegativeButton = hwprivacystatementNegativeButton;
    this.hwprivacystatementPositiveButton = hwprivacystatementPositiveButton;
    this.hwprivacystatementSecurityIcon = hwprivacystatementSecurityIcon;
    this.hwprivacystatementWelcome = hwprivacystatementWelcome;
    this.includeMarketSwitch = includeMarketSwitch;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent, so the root element's layout params are not resolved
   * against a container and the caller must add getRoot() to a parent.
   */
  @NonNull
  public static HwprivacystatementDomesticLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwprivacystatementDomesticLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that inflate() returns the new root rather than the
    // parent, while the parent still supplies matching layout params; the root is then added by
    // hand below.
    View root = inflater.inflate(R.layout.hwprivacystatement_domestic_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind(), so a missing view throws after the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's root ConstraintLayout. Lookups run in a fixed order, so a
   * tree lacking both fl_market_switch and layout_title reports fl_market_switch.
   */
  @NonNull
  public static HwprivacystatementDomesticLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view; id then holds its resource id.
    int id;
    // Each failed check breaks out of this labeled block to the shared error code after it; a
    // complete set of views leaves through the return inside.
    missingId: {
      id = R.id.fl_market_switch;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns the first match.
      FrameLayout flMarketSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flMarketSwitch == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_app_icon;
      ImageView hwprivacystatementAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementAppIcon == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_app_info;
      HwTextView hwprivacystatementAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementAppInfo == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_app_name;
      HwTextView hwprivacystatementAppName = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementAppName == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_app_test_info;
      HwTextView hwprivacystatementAppTestInfo = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementAppTestInfo == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_checkbox;
      HwCheckBox hwprivacystatementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementCheckbox == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_content;
      HwTextView hwprivacystatementContent = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementContent == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_detail;
      ScrollView hwprivacystatementDetail = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementDetail == null) {
        break missingId;
      }

      // Taken from the root directly, because the child search never examines the root's own id.
      ConstraintLayout hwprivacystatementLayout = (ConstraintLayout) rootView;

      id = R.id.hwprivacystatement_negative_button;
      HwButton hwprivacystatementNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementNegativeButton == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_positive_button;
      HwButton hwprivacystatementPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementPositiveButton == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_security_icon;
      AppCompatImageView hwprivacystatementSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementSecurityIcon == null) {
        break missingId;
      }

      id = R.id.hwprivacystatement_welcome;
      HwTextView hwprivacystatementWelcome = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementWelcome == null) {
        break missingId;
      }

      // Looked up without setting id or checking for null, so its absence never ends binding and
      // the error message can never name it.
      View includeMarketSwitch = ViewBindings.findChildViewById(rootView, R.id.include_market_switch);

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayoutCompat layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      return new HwprivacystatementDomesticLayoutBinding((ConstraintLayout) rootView, flMarketSwitch,
          hwprivacystatementAppIcon, hwprivacystatementAppInfo, hwprivacystatementAppName,
          hwprivacystatementAppTestInfo, hwprivacystatementCheckbox, hwprivacystatementContent,
          hwprivacystatementDetail, hwprivacystatementLayout, hwprivacystatementNegativeButton,
          hwprivacystatementPositiveButton, hwprivacystatementSecurityIcon,
          hwprivacystatementWelcome, includeMarketSwitch, layoutContent, layoutTitle);
    }
    // Turns the numeric id left by the last lookup into its full package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding, so no instance ever holds a null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
