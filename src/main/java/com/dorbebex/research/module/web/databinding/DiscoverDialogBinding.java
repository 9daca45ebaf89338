/*
 * View binding for the discover_dialog layout, a LinearLayout root with an acknowledge button, a
 * disclaimer text and a title text. inflate builds a fresh tree and passes it to bind. bind checks
 * the three children in order and throws NullPointerException naming the first missing id.
 */
package com.dorbebex.research.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.research.R;

public final class DiscoverDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAcknowledge;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvTitle;

  private DiscoverDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAcknowledge,
      @NonNull TextView tvDisclaimer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAcknowledge = btnAcknowledge;
    this.tvDisclaimer = tvDisclaimer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent, if given, only shapes layout params. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.discover_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_acknowledge;
      Button btnAcknowledge = ViewBindings.findChildViewById(rootView, id);
      if (btnAcknowledge == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A missing child is therefore
      // reported before a wrong root type could raise ClassCastException.
      return new DiscoverDialogBinding((LinearLayout) rootView, btnAcknowledge, tvDisclaimer,
          tvTitle);
    }
    // getResourceName turns the failed id into its full resource name for the message. For
    // example, a missing tv_title is named here even when the other two views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
