/*
 * Binds the views of the layout_market_switch_check_box layout to typed fields. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up the checkbox and text
 * view below the root and builds the binding, or throws a NullPointerException that names the
 * first view it could not find.
 */
package com.dorbebex.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.dorbebex.research.R;

public final class LayoutMarketSwitchCheckBoxBinding implements ViewBinding {
  /**
   * Holds the same object as llMarket, because bind casts the one root view to LinearLayoutCompat
   * for both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final HwCheckBox checkboxMarket;

  @NonNull
  public final LinearLayoutCompat llMarket;

  @NonNull
  public final TextView tvSmsNotifyStation;

  private LayoutMarketSwitchCheckBoxBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HwCheckBox checkboxMarket, @NonNull LinearLayoutCompat llMarket,
      @NonNull TextView tvSmsNotifyStation) {
    this.rootView = rootView;
    this.checkboxMarket = checkboxMarket;
    this.llMarket = llMarket;
    this.tvSmsNotifyStation = tvSmsNotifyStation;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarketSwitchCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarketSwitchCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so this method can attach the root itself just below. A
    // parent, when given, still supplies the layout params. If attachToParent is true and parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_market_switch_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarketSwitchCheckBoxBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; id holds the one reported if a lookup fails.
    int id;
    missingId: {
      id = R.id.checkbox_market;
      HwCheckBox checkboxMarket = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMarket == null) {
        break missingId;
      }

      // No lookup and no null check are done here, because this view is the root itself. A root of
      // any other type throws ClassCastException.
      LinearLayoutCompat llMarket = (LinearLayoutCompat) rootView;

      id = R.id.tv_sms_notify_station;
      TextView tvSmsNotifyStation = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsNotifyStation == null) {
        break missingId;
      }

      return new LayoutMarketSwitchCheckBoxBinding((LinearLayoutCompat) rootView, checkboxMarket,
          llMarket, tvSmsNotifyStation);
    }
    // This is reached only through a break. id then holds the lookup that failed, so a missing
    // tv_sms_notify_station puts its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
