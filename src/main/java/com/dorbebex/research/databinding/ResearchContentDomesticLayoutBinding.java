/*
 * Binds the views of the research_content_domestic_layout layout to typed fields. inflate inflates
 * the layout under a ConstraintLayout root and passes that root to bind. bind looks up each child
 * below the root in a fixed order. Ten of the children are required, and the first missing one
 * ends bind with a NullPointerException that names it. The market switch frame, the checkbox and
 * the security icon are stored as null when absent.
 */
package com.dorbebex.research.databinding;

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

public final class ResearchContentDomesticLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as hwprivacystatementLayout, because bind uses one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This can be null: bind does not check the fl_market_switch lookup, so callers must test the
   * field before using it.
   */
  @Nullable
  public final FrameLayout flMarketSwitch;

  @NonNull
  public final ImageView hwprivacystatementAppIcon;

  @NonNull
  public final HwTextView hwprivacystatementAppName;

  @NonNull
  public final HwTextView hwprivacystatementAppTestInfo;

  /**
   * This can be null: the checkbox lookup in bind has no null check, so a layout without it still
   * binds.
   */
  @Nullable
  public final HwCheckBox hwprivacystatementCheckbox;

  @NonNull
  public final HwTextView hwprivacystatementContent;

  @NonNull
  public final ScrollView hwprivacystatementDetail;

  /**
   * bind never looks this up. It casts rootView, so this field and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout hwprivacystatementLayout;

  @NonNull
  public final HwButton hwprivacystatementNegativeButton;

  @NonNull
  public final HwButton hwprivacystatementPositiveButton;

  /**
   * This can be null: bind stores whatever the security icon lookup returns, missing or not.
   */
  @Nullable
  public final AppCompatImageView hwprivacystatementSecurityIcon;

  @NonNull
  public final HwTextView hwprivacystatementWelcome;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayoutCompat layoutTitle;

  /**
   * Only stores references. The one call, in bind, is made after every required view has passed
   * its null check.
   */
  private ResearchContentDomesticLayoutBinding(@NonNull ConstraintLayout rootView,
      @Nullable FrameLayout flMarketSwitch, @NonNull ImageView hwprivacystatementAppIcon,
      @NonNull HwTextView hwprivacystatementAppName,
      @NonNull HwTextView hwprivacystatementAppTestInfo,
      @Nullable HwCheckBox hwprivacystatementCheckbox, @NonNull HwTextView hwprivacystatementContent,
      @NonNull ScrollView hwprivacystatementDetail,
      @NonNull ConstraintLayout hwprivacystatementLayout,
      @NonNull HwButton hwprivacystatementNegativeButton,
      @NonNull HwButton hwprivacystatementPositiveButton,
      @Nullable AppCompatImageView hwprivacystatementSecurityIcon,
      @NonNull HwTextView hwprivacystatementWelcome, @NonNull ConstraintLayout layoutContent,
      @NonNull LinearLayoutCompat layoutTitle) {
    this.rootView = rootView;
    this.flMarketSwitch = flMarketSwitch;
    this.hwprivacystatementAppIcon = hwprivacystatementAppIcon;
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
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResearchContentDomesticLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResearchContentDomesticLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so that attaching happens in the next step and only when
    // asked. A given parent still supplies layout params. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.research_content_domestic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResearchContentDomesticLayoutBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      // This lookup is optional. No check follows, and the next line overwrites id, so a missing
      // fl_market_switch can never be the id reported.
      id = R.id.fl_market_switch;
      FrameLayout flMarketSwitch = ViewBindings.findChildViewById(rootView, id);
      id = R.id.hwprivacystatement_app_icon;
      ImageView hwprivacystatementAppIcon = ViewBindings.findChildViewById(rootView, id);
      // A break jumps out of the labeled block to the throw, with id still naming this view.
      if (hwprivacystatementAppIcon == null) {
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

      // This lookup is also optional. id is overwritten at once by the content lookup, so a
      // missing checkbox never appears in an error.
      id = R.id.hwprivacystatement_checkbox;
      HwCheckBox hwprivacystatementCheckbox = ViewBindings.findChildViewById(rootView, id);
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

      // This is the root itself, not a child, so no null check is needed. A root of another type
      // throws ClassCastException here.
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

      // The security icon is optional too. A null result is kept and passed to the constructor
      // unchanged.
      id = R.id.hwprivacystatement_security_icon;
      AppCompatImageView hwprivacystatementSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      id = R.id.hwprivacystatement_welcome;
      HwTextView hwprivacystatementWelcome = ViewBindings.findChildViewById(rootView, id);
      if (hwprivacystatementWelcome == null) {
        break missingId;
      }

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

      // This point is reached only after all ten required lookups returned non-null views.
      return new ResearchContentDomesticLayoutBinding((ConstraintLayout) rootView, flMarketSwitch,
          hwprivacystatementAppIcon, hwprivacystatementAppName, hwprivacystatementAppTestInfo,
          hwprivacystatementCheckbox, hwprivacystatementContent, hwprivacystatementDetail,
          hwprivacystatementLayout, hwprivacystatementNegativeButton,
          hwprivacystatementPositiveButton, hwprivacystatementSecurityIcon,
          hwprivacystatementWelcome, layoutContent, layoutTitle);
    }
    // id names the first required view that failed, in lookup order. For example, if app_icon and
    // app_name are both missing, the check on app_icon breaks first, so only app_icon's resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
