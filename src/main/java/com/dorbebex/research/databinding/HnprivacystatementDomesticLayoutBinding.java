/*
 * View binding for the domestic privacy statement layout, exposing its ConstraintLayout root,
 * icons, text views, check box, scroll view, two buttons and nested layouts as public final
 * fields. Both inflate overloads reach bind, which resolves each child under the root by id, in a
 * fixed order, inside a labeled block. Every lookup except the market switch include is required:
 * a null result breaks out of the block, and the last id tried becomes a NullPointerException. The
 * include is wrapped in its own LayoutMarketSwitchCheckBoxBinding when present, so
 * includeMarketSwitch may be null. hwprivacystatementLayout is the root itself, not a child.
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

/**
 * Generated class public final class HnprivacystatementDomesticLayoutBinding implements ViewBinding data binding
 */
public final class HnprivacystatementDomesticLayoutBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, and the same view is also exposed as
     * hwprivacystatementLayout.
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
     * Null when the tree has no view with id include_market_switch; the binding is still built in
     * that case.
     */
    @Nullable
    public final LayoutMarketSwitchCheckBoxBinding includeMarketSwitch;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final LinearLayoutCompat layoutTitle;

    /**
     * Takes every view already resolved by bind; only includeMarketSwitch may be null.
     */
    private HnprivacystatementDomesticLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout flMarketSwitch, @NonNull ImageView hwprivacystatementAppIcon,
        @NonNull HwTextView hwprivacystatementAppInfo, @NonNull HwTextView hwprivacystatementAppName,
        @NonNull HwTextView hwprivacystatementAppTestInfo,
        @NonNull HwCheckBox hwprivacystatementCheckbox,
        @NonNull HwTextView hwprivacystatementContent,
        @NonNull ScrollView hwprivacystatementDetail,
        @NonNull ConstraintLayout hwprivacystatementLayout,
        @NonNull HwButton hwprivacystatementNegativeButton,
        @NonNull HwButton hwprivacystatementPositiveButton,
        @NonNull AppCompatImageView hwprivacystatementSecurityIcon,
        @NonNull HwTextView hwprivacystatementWelcome,
        @Nullable LayoutMarketSwitchCheckBoxBinding includeMarketSwitch,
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
        // Returns the same view as hwprivacystatementLayout.
        return rootView;
    }

    @NonNull
    public static HnprivacystatementDomesticLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout parameters from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HnprivacystatementDomesticLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent only supplies layout parameters; the root is
        // added by hand afterwards, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hnprivacystatement_domestic_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ResourceType")
    @NonNull
    public static HnprivacystatementDomesticLayoutBinding bind(@NonNull View rootView) {
            // Declared outside the labeled block so that, after a break, it still holds the id
            // whose lookup failed.
            int id;
        // Any required lookup that returns null leaves this block at once and skips the rest;
        // reaching the return means every required view was found.
        missingId: {
            id = R.id.fl_market_switch;
            // The lookup searches below the root; a view found with the wrong type fails with
            // ClassCastException at the assignment rather than breaking out.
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

            // The root doubles as this field, so it needs no lookup or null check; a root of
            // another type fails this cast with ClassCastException.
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

            id = R.id.include_market_switch;
            // Looked up as a plain View because it is wrapped in a nested binding rather than
            // stored directly.
            View includeMarketSwitch = ViewBindings.findChildViewById(rootView, id);
            // Stays null when the include is absent; unlike the other views, its absence does not
            // abort binding.
            LayoutMarketSwitchCheckBoxBinding includeMarketSwitchBinding = null;
            if (includeMarketSwitch != null) {
              includeMarketSwitchBinding = LayoutMarketSwitchCheckBoxBinding.bind(includeMarketSwitch);
            }

            // id is reassigned before every lookup, so a later failure reports its own id and not
            // the optional include's.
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

            return new HnprivacystatementDomesticLayoutBinding((ConstraintLayout) rootView,
                flMarketSwitch, hwprivacystatementAppIcon, hwprivacystatementAppInfo,
                hwprivacystatementAppName, hwprivacystatementAppTestInfo,
                hwprivacystatementCheckbox, hwprivacystatementContent, hwprivacystatementDetail,
                hwprivacystatementLayout, hwprivacystatementNegativeButton,
                hwprivacystatementPositiveButton, hwprivacystatementSecurityIcon,
                hwprivacystatementWelcome, includeMarketSwitchBinding, layoutContent, layoutTitle);
        }
        // Reached only through a break; getResourceName yields a name of the form
        // package:id/entry, so a missing check box would be reported with the entry
        // hwprivacystatement_checkbox.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
