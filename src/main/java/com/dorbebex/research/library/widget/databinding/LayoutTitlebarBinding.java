/*
 * Holds typed references to the eleven child views of the layout_titlebar layout, whose root is a
 * ConstraintLayout, so callers reach each view as a field instead of calling findViewById. Both
 * inflate overloads inflate the layout and hand the new root to bind. bind looks up every required
 * child by id and builds the instance through the private constructor only after all eleven are
 * found. A missing child stops construction with a NullPointerException naming the absent id, and
 * getRoot returns the same root that was passed to bind.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public final class LayoutTitlebarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HwTextView rightTv;

  @NonNull
  public final HwTextView subTitle;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatImageView titleRightFirstIv;

  @NonNull
  public final AppCompatImageView titleRightFirstRedDot;

  @NonNull
  public final AppCompatImageView titleRightSecondIv;

  @NonNull
  public final HwEventBadge titleRightSecondRedDot;

  @NonNull
  public final AppCompatImageView titleRightThreeIv;

  @NonNull
  public final HwTextView titleSpinner;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private LayoutTitlebarBinding(@NonNull ConstraintLayout rootView, @NonNull HwTextView rightTv,
      @NonNull HwTextView subTitle, @NonNull ImageView titleBack,
      @NonNull LinearLayout titleLayout, @NonNull AppCompatImageView titleRightFirstIv,
      @NonNull AppCompatImageView titleRightFirstRedDot,
      @NonNull AppCompatImageView titleRightSecondIv,
      @NonNull HwEventBadge titleRightSecondRedDot,
      @NonNull AppCompatImageView titleRightThreeIv, @NonNull HwTextView titleSpinner,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rightTv = rightTv;
    this.subTitle = subTitle;
    this.titleBack = titleBack;
    this.titleLayout = titleLayout;
    this.titleRightFirstIv = titleRightFirstIv;
    this.titleRightFirstRedDot = titleRightFirstRedDot;
    this.titleRightSecondIv = titleRightSecondIv;
    this.titleRightSecondRedDot = titleRightSecondRedDot;
    this.titleRightThreeIv = titleRightThreeIv;
    this.titleSpinner = titleSpinner;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView by hand lets the inflater still build layout params
    // from parent while attachment follows attachToParent. When attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the failing id. For example,
      // if right_tv and sub_title are found but title_back is absent, id equals R.id.title_back at
      // the break.
      id = R.id.right_tv;
      HwTextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.sub_title;
      HwTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_right_first_iv;
      AppCompatImageView titleRightFirstIv = ViewBindings.findChildViewById(rootView, id);
      if (titleRightFirstIv == null) {
        break missingId;
      }

      id = R.id.title_right_first_red_dot;
      AppCompatImageView titleRightFirstRedDot = ViewBindings.findChildViewById(rootView, id);
      if (titleRightFirstRedDot == null) {
        break missingId;
      }

      id = R.id.title_right_second_iv;
      AppCompatImageView titleRightSecondIv = ViewBindings.findChildViewById(rootView, id);
      if (titleRightSecondIv == null) {
        break missingId;
      }

      id = R.id.title_right_second_red_dot;
      HwEventBadge titleRightSecondRedDot = ViewBindings.findChildViewById(rootView, id);
      if (titleRightSecondRedDot == null) {
        break missingId;
      }

      id = R.id.title_right_three_iv;
      AppCompatImageView titleRightThreeIv = ViewBindings.findChildViewById(rootView, id);
      if (titleRightThreeIv == null) {
        break missingId;
      }

      id = R.id.title_spinner;
      HwTextView titleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (titleSpinner == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new LayoutTitlebarBinding((ConstraintLayout) rootView, rightTv, subTitle, titleBack,
          titleLayout, titleRightFirstIv, titleRightFirstRedDot, titleRightSecondIv,
          titleRightSecondRedDot, titleRightThreeIv, titleSpinner, viewLine);
    }
    // getResourceName turns the numeric id into a package:id/name string, so in the case above the
    // message ends in id/title_back. The method throws rather than returning null, so a caller
    // never receives a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
