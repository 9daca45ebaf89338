/*
 * Binds the three HwButton children of the three_button_layout layout, whose root is a
 * ConstraintLayout, to public final fields. inflate builds the layout and delegates to bind. bind
 * resolves bt_cancel, bt_default and bt_emphasize in that order and constructs the binding only
 * when all three exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;

public final class ThreeButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HwButton btCancel;

  @NonNull
  public final HwButton btDefault;

  @NonNull
  public final HwButton btEmphasize;

  /**
   * Private, so instances come only from bind and each button field is set to a found view.
   */
  private ThreeButtonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull HwButton btCancel,
      @NonNull HwButton btDefault, @NonNull HwButton btEmphasize) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btDefault = btDefault;
    this.btEmphasize = btEmphasize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root can still take layout params from parent, then attaches only
    // when attachToParent is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.three_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeButtonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If bt_default is absent, bt_cancel has already passed and id is left as R.id.bt_default,
      // which is the id the exception below names.
      id = R.id.bt_cancel;
      HwButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_default;
      HwButton btDefault = ViewBindings.findChildViewById(rootView, id);
      if (btDefault == null) {
        break missingId;
      }

      id = R.id.bt_emphasize;
      HwButton btEmphasize = ViewBindings.findChildViewById(rootView, id);
      if (btEmphasize == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ThreeButtonLayoutBinding((ConstraintLayout) rootView, btCancel, btDefault,
          btEmphasize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
