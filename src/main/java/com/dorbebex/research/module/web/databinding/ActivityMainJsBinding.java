/*
 * View binding for the activity_main_js layout, a RelativeLayout root holding the callJs and
 * callNative buttons. inflate builds the tree and hands it to bind. bind finds each child by id
 * and throws on the first one missing, naming it in the message.
 */
package com.dorbebex.research.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;

public final class ActivityMainJsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final Button callJs;

  @NonNull
  public final Button callNative;

  private ActivityMainJsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull Button callJs, @NonNull Button callNative) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.callJs = callJs;
    this.callNative = callNative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainJsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainJsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_js, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainJsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the activityMain view, so this cast throws ClassCastException when
      // rootView is not a RelativeLayout.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.callJs;
      Button callJs = ViewBindings.findChildViewById(rootView, id);
      if (callJs == null) {
        break missingId;
      }

      id = R.id.callNative;
      Button callNative = ViewBindings.findChildViewById(rootView, id);
      if (callNative == null) {
        break missingId;
      }

      return new ActivityMainJsBinding((RelativeLayout) rootView, activityMain, callJs, callNative);
    }
    // id still holds the lookup that failed. For example, if callJs is found but callNative is
    // not, the message names R.id.callNative's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
