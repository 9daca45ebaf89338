/*
 * Holds a typed reference to the TabLayout inside the ConstraintLayout root of layout_tablayout.
 * Both inflate overloads build the layout and pass it to bind. bind finds the tab view by id and
 * throws with its resource name if it is absent.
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

import com.google.android.material.tabs.TabLayout;
import com.dorbebex.research.R;

public final class LayoutTablayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public static LayoutTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.layout_tablayout, parent, false);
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

  private LayoutTablayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static LayoutTablayoutBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tabLayout;
      // This is the only required child, so a missing tabLayout is the only case that leads to the
      // exception below.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even when the
      // TabLayout is found.
      return new LayoutTablayoutBinding((ConstraintLayout) rootView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
