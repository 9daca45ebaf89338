/*
 * Declares the view fields and factory methods of the data binding for the item_share_channel
 * layout: a ConstraintLayout parent holding an icon and a name view. The bind and inflate
 * overloads come in pairs. The plain one supplies DataBindingUtil's default component and calls
 * the deprecated one, which passes the item_share_channel layout id to ViewDataBinding. The
 * library then builds the concrete subclass for that id.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public abstract class ItemShareChannelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView channelIcon;

  @NonNull
  public final AppCompatTextView channelName;

  @NonNull
  public final ConstraintLayout parentLy;

  /**
   * The constructor takes views in icon, name, parent order. Subclasses must keep that order when
   * they pass their mapped views.
   */
  public ItemShareChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView channelIcon, AppCompatTextView channelName, ConstraintLayout parentLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelIcon = channelIcon;
    this.channelName = channelName;
    this.parentLy = parentLy;
  }

  public static ItemShareChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShareChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works only for a view inflated from item_share_channel, since the layout id selects
    // which binding class the library creates.
    return (ItemShareChannelBinding)bind(component, view, R.layout.item_share_channel);
  }

  @NonNull
  public static ItemShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the result stands alone until the
    // caller adds getRoot() somewhere.
    return (ItemShareChannelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_share_channel, null, false, component);
  }

  @NonNull
  public static ItemShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false, because there must be a parent to attach
    // to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemShareChannelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_share_channel, root, attachToRoot, component);
  }
}
