/*
 * View binding for the activity_simple_web layout, whose FitInsetConstraintLayout root contains a
 * title bar, a mask view, a progress bar, a share view and a fragment container. inflate creates
 * the tree and passes it to bind. bind looks each child up by id in a fixed order and throws
 * NullPointerException naming the first one absent. All fields are final and set once in the
 * private constructor, so a binding exists only when every view was found.
 */
package com.dorbebex.research.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.library.widget.HnTitleBar;
import com.dorbebex.research.library.widget.shareview.ShareView;

public final class ActivitySimpleWebBinding implements ViewBinding {
  @NonNull
  private final FitInsetConstraintLayout rootView;

  @NonNull
  public final FitInsetConstraintLayout clLayoutMain;

  @NonNull
  public final HnTitleBar layoutTitle;

  @NonNull
  public final View maskView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ShareView shareView;

  @NonNull
  public final FragmentContainerView webSimpleContainer;

  /**
   * Receives the root twice, as rootView and as clLayoutMain, because bind uses the layout's root
   * view as clLayoutMain.
   */
  private ActivitySimpleWebBinding(@NonNull FitInsetConstraintLayout rootView,
      @NonNull FitInsetConstraintLayout clLayoutMain, @NonNull HnTitleBar layoutTitle,
      @NonNull View maskView, @NonNull ProgressBar progressBar, @NonNull ShareView shareView,
      @NonNull FragmentContainerView webSimpleContainer) {
    this.rootView = rootView;
    this.clLayoutMain = clLayoutMain;
    this.layoutTitle = layoutTitle;
    this.maskView = maskView;
    this.progressBar = progressBar;
    this.shareView = shareView;
    this.webSimpleContainer = webSimpleContainer;
  }

  @Override
  @NonNull
  public FitInsetConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout params. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_simple_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as clLayoutMain. A root of any other type throws ClassCastException here,
      // before any child lookup runs.
      FitInsetConstraintLayout clLayoutMain = (FitInsetConstraintLayout) rootView;

      id = R.id.layout_title;
      HnTitleBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share_view;
      ShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.web_simple_container;
      FragmentContainerView webSimpleContainer = ViewBindings.findChildViewById(rootView, id);
      if (webSimpleContainer == null) {
        break missingId;
      }

      return new ActivitySimpleWebBinding((FitInsetConstraintLayout) rootView, clLayoutMain,
          layoutTitle, maskView, progressBar, shareView, webSimpleContainer);
    }
    // Only the first missing view is reported. If both mask_view and share_view are absent, id is
    // R.id.mask_view when the block is left, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
