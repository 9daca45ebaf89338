/*
 * Gives typed access to the views of the item_auth_return_visits layout: a card, a constraint
 * layout, a name text and a switch. It also offers static factories to inflate that layout or to
 * bind an existing view of it. The overloads without a component fetch the default binding
 * component and pass it to the deprecated overloads, which call ViewDataBinding with this layout
 * id. Each field is final and set once in the constructor.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public abstract class ItemAuthReturnVisitsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHeartRateDeceleration;

  @NonNull
  public final HwCardView hcvAuthForReturnVisits;

  @NonNull
  public final HwTextView nameItem;

  @NonNull
  public final HwSwitch switchItem;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged; the views follow in alphabetical
   * order of the field names.
   */
  public ItemAuthReturnVisitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeartRateDeceleration, HwCardView hcvAuthForReturnVisits,
      HwTextView nameItem, HwSwitch switchItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeartRateDeceleration = clHeartRateDeceleration;
    this.hcvAuthForReturnVisits = hcvAuthForReturnVisits;
    this.nameItem = nameItem;
    this.switchItem = switchItem;
  }

  @NonNull
  public static ItemAuthReturnVisitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAuthReturnVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, returning the root detached.
    return ViewDataBinding.<ItemAuthReturnVisitsBinding>inflateInternal(inflater, R.layout.item_auth_return_visits, null, false, component);
  }

  @NonNull
  public static ItemAuthReturnVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAuthReturnVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to the given parent.
    return ViewDataBinding.<ItemAuthReturnVisitsBinding>inflateInternal(inflater, R.layout.item_auth_return_visits, root, attachToRoot, component);
  }

  public static ItemAuthReturnVisitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAuthReturnVisitsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_auth_return_visits, whose binding is this type.
    return (ItemAuthReturnVisitsBinding)bind(component, view, R.layout.item_auth_return_visits);
  }
}
