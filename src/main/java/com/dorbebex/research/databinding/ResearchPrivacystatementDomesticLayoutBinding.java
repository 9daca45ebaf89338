/*
 * Binds the views of the research_privacystatement_domestic_layout layout to typed fields. It
 * holds the same set of fields and follows the same lookup order as the content layout binding.
 * inflate builds the view tree from that layout and hands the ConstraintLayout root to bind. bind
 * finds each child below the root in sequence, requires ten of them, and fails on the first one
 * missing with a NullPointerException that names it. The market switch frame, the checkbox and the
 * security icon may stay null.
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

public final class ResearchPrivacystatementDomesticLayoutBinding implements ViewBinding {
  /**
   * Holds the root view that getRoot returns. It is the same object that bind stores in
   * hwprivacystatementLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This can be null, because bind keeps the fl_market_switch lookup result without checking it.
   * Test it before use.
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
   * This can be null: the checkbox lookup is never checked, so bind succeeds even when the layout
   * has no checkbox.
   */
  @Nullable
  public final HwCheckBox hwprivacystatementCheckbox;

  @NonNull
  public final HwTextView hwprivacystatementContent;

  @NonNull
  public final ScrollView hwprivacystatementDetail;

  /**
   * This is not a child lookup. bind casts the root to ConstraintLayout and stores it here as well
   * as in rootView.
   */
  @NonNull
  public final ConstraintLayout hwprivacystatementLayout;

  @NonNull
  public final HwButton hwprivacystatementNegativeButton;

  @NonNull
  public final HwButton hwprivacystatementPositiveButton;

  /**
   * This can be null: bind passes the security icon lookup result through as it is.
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
   * Assigns fields only and does no checks of its own. Its one call, in bind, comes after the
   * required views are confirmed non-null.
   */
  private ResearchPrivacystatementDomesticLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ResearchPrivacystatementDomesticLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResearchPrivacystatementDomesticLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so attaching is done only when attachToParent asks for it. The
    // parent still provides layout params. If attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.research_privacystatement_domestic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResearchPrivacystatementDomesticLayoutBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      // This lookup is optional. Its result is never checked, and id is overwritten by the next
      // lookup, so this id is never reported.
      id = R.id.fl_market_switch;
      FrameLayout flMarketSwitch = ViewBindings.findChildViewById(rootView, id);
      id = R.id.hwprivacystatement_app_icon;
      ImageView hwprivacystatementAppIcon = ViewBindings.findChildViewById(rootView, id);
      // A break leaves the labeled block for the throw, and id still names the app icon.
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

      // The checkbox lookup is optional. Because id is reassigned on the next line, a failure here
      // never reaches the error message.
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

      // The root itself is reused here, so it needs no lookup and no null check. It must be a
      // ConstraintLayout, or a ClassCastException is thrown.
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

      // The security icon is optional, and null is accepted. id moves on to the welcome text right
      // away.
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

      // This is reached only when all ten required views were found. The three optional fields may
      // still be null.
      return new ResearchPrivacystatementDomesticLayoutBinding((ConstraintLayout) rootView,
          flMarketSwitch, hwprivacystatementAppIcon, hwprivacystatementAppName,
          hwprivacystatementAppTestInfo, hwprivacystatementCheckbox, hwprivacystatementContent,
          hwprivacystatementDetail, hwprivacystatementLayout, hwprivacystatementNegativeButton,
          hwprivacystatementPositiveButton, hwprivacystatementSecurityIcon,
          hwprivacystatementWelcome, layoutContent, layoutTitle);
    }
    // Only one view is ever named: the first failure in lookup order. For example, if welcome and
    // layout_title are both missing, the welcome check breaks first, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
