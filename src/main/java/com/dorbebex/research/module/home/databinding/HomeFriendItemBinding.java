/*
 * Typed handles for the home_friend_item layout: an avatar image, a name text and an event badge,
 * plus an item variable of type ProjectBean. setItem is abstract and left to the concrete
 * subclass. getItem reads the protected mItem field that the subclass writes. The inflate and bind
 * overloads go through ViewDataBinding with R.layout.home_friend_item, using either the default
 * component or one the caller passes.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.module.home.display.model.ProjectBean;

public abstract class HomeFriendItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView contactAvatar;

  @NonNull
  public final HwTextView contactName;

  @NonNull
  public final HwEventBadge ebImageView;

  @Bindable
  protected ProjectBean mItem;

  public HomeFriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView contactAvatar, HwTextView contactName, HwEventBadge ebImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactAvatar = contactAvatar;
    this.contactName = contactName;
    this.ebImageView = ebImageView;
  }

  /**
   * Also reached through setVariable with the item variable id.
   */
  public abstract void setItem(@Nullable ProjectBean item);

  @Nullable
  public ProjectBean getItem() {
    return mItem;
  }

  /**
   * attachToRoot false is the usual choice for list rows, whose parent adds the view itself.
   */
  @NonNull
  public static HomeFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id; the component is passed through to the binding.
    return ViewDataBinding.<HomeFriendItemBinding>inflateInternal(inflater, R.layout.home_friend_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFriendItemBinding>inflateInternal(inflater, R.layout.home_friend_item, null, false, component);
  }

  /**
   * The view must be the root of an already inflated home_friend_item.
   */
  public static HomeFriendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFriendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the untyped base result to this layout's binding type.
    return (HomeFriendItemBinding)bind(component, view, R.layout.home_friend_item);
  }
}
